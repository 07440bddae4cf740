/*
 * Hosts a club's two tabs and keeps the activity's action buttons in step with the club type and
 * the visible tab. The first tab is the member list for type 1 and the club information for every
 * other type; the second is the club news. The pager is built 100 ms after preView. The isFirst
 * flag makes the first onResume skip the refresh, when viewPagerAdapter is normally still null.
 * Later resumes refresh the news tab when it is the one showing.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.community.ClubActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.appobject.request.ObjClubSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;

public class ClubDetailFragment extends BaseFragment {
    @BindView(R.id.tl_provider)
    TabLayout tlProvider;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Set directly by newInstance; after the system recreates the fragment this field starts null,
     * and preView restores it from the arguments.
     */
    private ObjClubSuccess.Payload mPayloadClub;
    /**
     * True until the first onResume, when viewPagerAdapter is normally still null.
     */
    private boolean isFirst = true;

    public ClubDetailFragment() {
    }

    public static ClubDetailFragment newInstance(ObjClubSuccess.Payload payloadClub) {
        ClubDetailFragment clubDetailFragment = new ClubDetailFragment();
        clubDetailFragment.mPayloadClub = payloadClub;
        Bundle args = new Bundle();
        // The payload's string form is stored under "json" for preView to parse back when the
        // field is lost.
        args.putString("json", payloadClub.toString());
        clubDetailFragment.setArguments(args);
        return clubDetailFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ClubActivity) getActivity()).setTitle(mPayloadClub.getName());
        // Type 1 shows send-and-edit only while the first tab is current and hides the member
        // action. Type 2 shows the member action instead, and types 3 and 4 hide both. Any other
        // type leaves the actions as they were.
        switch (mPayloadClub.getType()) {
            case 1:
                if (viewPager != null && viewPager.getCurrentItem() == 0) {
                    ((ClubActivity) getActivity()).showActionSendAndEdit(mPayloadClub.toString());
                    ((ClubActivity) getActivity()).hideActionMemner();
                }
                break;
            case 2:
                ((ClubActivity) getActivity()).hideActionSendAndEdit();
                ((ClubActivity) getActivity()).showActionMemner(mPayloadClub.toString());
                break;
            case 3:
                ((ClubActivity) getActivity()).hideActionSendAndEdit();
                ((ClubActivity) getActivity()).hideActionMemner();
                break;
            case 4:
                ((ClubActivity) getActivity()).hideActionSendAndEdit();
                ((ClubActivity) getActivity()).hideActionMemner();
                break;
        }
        if (!isFirst) {
            // Only the news tab can be refreshed; the first tab is member list or club info
            Fragment currentFragment = (Fragment) viewPagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (currentFragment instanceof ClubNewsFragment) {
                ((ClubNewsFragment) currentFragment).refreshData();
            }
        } else {
            isFirst = false;
        }
    }

    @Override
    public int viewId() {
        return R.layout.fragment_club_detail;
    }

    @Override
    public void preView() {
        // Parsed only when newInstance did not set the field, which is the case after recreation
        // by the system.
        if (mPayloadClub == null) mPayloadClub = mGson.fromJson(getArguments().getString("json"), ObjClubSuccess.Payload.class);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupViewPager();
            }
        }, 100);
    }

    @Override
    public void fillView() {

    }

    private void setupViewPager() {
        // Uses the child fragment manager, so the tab fragments belong to this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.clearFrag();
        if (mPayloadClub.getType() == 1) {//nều Admin -> thành viên;
            viewPagerAdapter.addFrag(MemberFragment.newInstance(mPayloadClub.toString()), getString(R.string.member));
        } else {
            viewPagerAdapter.addFrag(ClubDetailChildFragment.newInstance(mPayloadClub.toString()), getString(R.string.information));
        }
        viewPagerAdapter.addFrag(ClubNewsFragment.newInstance(mPayloadClub.toString()), getString(R.string.news_file));
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count, two here, keeps both tab fragments alive, so switching
        // tabs does not recreate them or repeat their requests.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the leftmost visible page. While swiping from the first tab to the second,
                // send-and-edit stays shown until page 1 settles and i becomes 1. When swiping
                // back, it shows again as soon as page 0 enters view.
                if (mPayloadClub.getType() == 1) {//nều Admin -> thành viên;
                    if (i == 0) {
                        ((ClubActivity) getActivity()).showActionSendAndEdit(mPayloadClub.toString());
                    } else {
                        ((ClubActivity) getActivity()).hideActionSendAndEdit();
                    }
                } else {
                    ((ClubActivity) getActivity()).hideActionSendAndEdit();
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tlProvider.setupWithViewPager(viewPager);
    }
}
