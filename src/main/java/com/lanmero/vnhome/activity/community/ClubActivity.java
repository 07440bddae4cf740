/*
 * Hosts the club screens in R.id.form. ButterKnife binds the action-bar views before preView runs.
 * preView hides the action buttons, sets ClubFragment as the root, and installs a back-stack
 * listener that resumes the uncovered screen after a pop. The screens call setTitle and the show
 * and hide methods; the show methods store the club JSON that onViewClicked passes to the screen
 * it opens. onActivityResult forwards picker results to the screen on top.
 */
package com.lanmero.vnhome.activity.community;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.fragment.community.club.ClubDetailFragment;
import com.lanmero.vnhome.fragment.community.club.ClubDetailNewFragment;
import com.lanmero.vnhome.fragment.community.club.ClubFragment;
import com.lanmero.vnhome.fragment.community.club.CreateClubFragment;
import com.lanmero.vnhome.fragment.community.club.MemberFragment;
import com.lanmero.vnhome.fragment.community.club.PostNewClubFragment;
import com.lanmero.vnhome.fragment.community.club.SendNotificationClubFragment;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

/**
 * Hosts the club screens in R.id.form: the club list at the root, the others pushed on top of it.
 * The action bar's send, edit and member buttons act on the club that the club detail shows them
 * for.
 */
public class ClubActivity extends BaseAppcompatActivity {
    /**
     * Bound by ButterKnife.bind in BaseActivity.onCreate before preView, so preView can use these
     * views.
     */
    @BindView(R.id.acb_title)
    TVHelveticaNeueMedium acbTitle;
    @BindView(R.id.acb_send)
    RelativeLayout acbSend;
    @BindView(R.id.acb_edit)
    RelativeLayout acbEdit;
    @BindView(R.id.acb_member)
    RelativeLayout acbMember;

    /**
     * The club (ObjClubSuccess.Payload JSON) the shown action buttons act on.
     */
    private String mClubJson = "";
    /**
     * Back-stack depth at the last change; a smaller new count marks a pop.
     */
    private int mBackStackCount = 0;

    @Override
    public int viewId() {
        return R.layout.activity_club;
    }

    @Override
    public void preView() {
        // Both button groups start hidden; only showActionSendAndEdit and showActionMemner reveal
        // them.
        hideActionSendAndEdit();
        hideActionMemner();
        replaceFragment(R.id.form, ClubFragment.newInstance());
        // Screens are pushed with add, so the one below stays resumed and gets no onResume when
        // the top one is popped; it is called here so it refreshes its title, buttons and data.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.form);
                // For example, a pop from 2 to 1 calls onResume on the screen now shown; a push
                // from 1 to 2 does nothing here.
                if (count < mBackStackCount && current != null) {
                    current.onResume();
                }
                mBackStackCount = count;
            }
        });
    }

    @Override
    public void fillView() {
    }

    /**
     * Title of the screen now in R.id.form. The club detail sets its own title, the club name, and
     * its buttons; on every other screen the buttons are hidden.
     */
    public void setTitle() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.form);
        if (current instanceof ClubDetailFragment) {
            // Leaving early keeps the title and buttons that the club detail set for itself.
            return;
        }
        hideActionSendAndEdit();
        hideActionMemner();
        int title;
        if (current instanceof SendNotificationClubFragment) {
            title = R.string.title_send_notification_club;
        } else if (current instanceof MemberFragment) {
            title = R.string.member;
        } else if (current instanceof PostNewClubFragment) {
            title = R.string.text_post;
        } else if (current instanceof ClubDetailNewFragment) {
            title = R.string.tab_detail;
        } else {
            title = R.string.title_club;
        }
        acbTitle.setText(getString(title));
    }

    public void setTitle(String title) {
        acbTitle.setText(title);
    }

    public void showActionSendAndEdit(String clubJson) {
        // Both show methods overwrite mClubJson, so the buttons act on whichever club was shown
        // last.
        mClubJson = clubJson;
        acbSend.setVisibility(View.VISIBLE);
        acbEdit.setVisibility(View.VISIBLE);
    }

    public void hideActionSendAndEdit() {
        acbSend.setVisibility(View.GONE);
        acbEdit.setVisibility(View.GONE);
    }

    public void showActionMemner(String clubJson) {
        mClubJson = clubJson;
        acbMember.setVisibility(View.VISIBLE);
    }

    public void hideActionMemner() {
        acbMember.setVisibility(View.GONE);
    }

    @OnClick({R.id.acb_send, R.id.acb_edit, R.id.acb_member, R.id.acb_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.acb_send:
                // The send and member screens get the same stored club JSON as the edit form.
                addFragment(SendNotificationClubFragment.newInstance(mClubJson));
                break;
            case R.id.acb_edit:
                // A non-empty json opens the club form in update mode.
                addFragment(CreateClubFragment.newInstance(mClubJson));
                break;
            case R.id.acb_member:
                addFragment(MemberFragment.newInstance(mClubJson));
                break;
            case R.id.acb_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Pushes the fragment on the screen in R.id.form, as BaseFragment.addFragmentStack does.
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_right_to_left,
                R.anim.exit_right_to_left,
                R.anim.enter_left_to_right,
                R.anim.exit_left_to_right);
        fragmentTransaction.add(R.id.form, fragment);
        // Added to the back stack, so back pops it and the listener counts the change.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Screens in R.id.form start pickers through the activity (ImagePicker.create(getActivity())),
     * so their results are handed to the screen on top.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.form);
        // Only the screen now in R.id.form gets the result; a screen below it does not.
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }
}
