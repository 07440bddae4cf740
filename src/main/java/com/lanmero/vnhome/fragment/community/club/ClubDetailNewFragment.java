/*
 * Shows one club news item with its images and a paged comment thread, and lets the user post
 * comments. The item id comes from newInstance. Each call of getListClub fetches page currentPage
 * of 20 comments along with the item. fillData redraws the header and images and merges the page
 * into the comment list behind the adapter. Load-more advances the page and older pages go in
 * front, while a posted comment is appended at the end before the scroll view jumps to the bottom.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.community.ClubActivity;
import com.lanmero.vnhome.adapter.FeedbackCommentAdapter;
import com.lanmero.vnhome.adapter.SlidingImageAdapter;
import com.lanmero.vnhome.appobject.ObjCommentList;
import com.lanmero.vnhome.appobject.request.ObjCommentSuccess;
import com.lanmero.vnhome.appobject.request.club.ObjectNewDetailSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerClub;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.SetupRvUtils;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeue;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ClubDetailNewFragment extends BaseFragment {
    /**
     * The news id sent with every detail and comment request.
     */
    private int mIdDetailNew = 0;
    @BindView(R.id.viewpager)
    ViewPager slideImage;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.rlt_images)
    RelativeLayout rltImages;
    @BindView(R.id.item_feedback_avatar)
    CircleImageView itemFeedbackAvatar;
    @BindView(R.id.item_feedback_service)
    ImageView itemFeedbackService;
    @BindView(R.id.item_feedback_title)
    TVHelveticaNeue itemFeedbackTitle;
    @BindView(R.id.item_feedback_description)
    TVHelveticaNeueLight itemFeedbackDescription;
    @BindView(R.id.item_feedback_username)
    TVHelveticaNeue itemFeedbackUsername;
    @BindView(R.id.item_feedback_time)
    TVHelveticaNeue itemFeedbackTime;
    @BindView(R.id.item_feedback_permission)
    TVHelveticaNeue itemFeedbackPermission;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.chat_comment)
    EDTHelveticaNeueLight chatComment;

    /**
     * One-based page index; page 1 holds the newest comments, and each load-more click raises it
     * by one before requesting.
     */
    private int currentPage = 1;
    private ArrayList<ObjCommentList> mObjCommentLists = new ArrayList<>();
    private FeedbackCommentAdapter mFeedbackCommentAdapter;
    private String[] images;
    @BindView(R.id.detail_layout_loadmore)
    LinearLayout detailLayoutLoadmore;

    public ClubDetailNewFragment() {

    }

    /**
     * The id is stored only in the field; this fragment sets no arguments.
     */
    public static ClubDetailNewFragment newInstance(int value) {
        ClubDetailNewFragment clubDetailNewFragment = new ClubDetailNewFragment();
        clubDetailNewFragment.mIdDetailNew = value;
        return clubDetailNewFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ClubActivity) getActivity()).setTitle();
    }

    @Override
    public int viewId() {
        return R.layout.fragment_club_detail_new;
    }

    @Override
    public void preView() {
        SetupRvUtils.setupLinearLayoutRecyclerView(getContext(), rvComment);
        rvComment.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mFeedbackCommentAdapter = new FeedbackCommentAdapter(getActivity(), mObjCommentLists, 0);
        rvComment.setAdapter(mFeedbackCommentAdapter);
        getListClub();
        // The load-more row drives paging and stays visible until fillData finds all comments
        // loaded.
        detailLayoutLoadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is raised before the request, so each click asks for the next 20
                // comments.
                currentPage++;
                getListClub();
            }
        });
    }

    @Override
    public void fillView() {
    }

    @OnClick(R.id.comment_post)
    public void onViewClicked() {
        String comment = chatComment.getText().toString().trim();
        // Blank or whitespace-only input is not sent.
        if (!TextUtils.isEmpty(comment)) {
            postMessage(comment);
        }
    }

    /**
     * Called once from preView for page 1 and then on each load-more click; each response goes
     * straight to fillData.
     */
    public void getListClub() {
        // Page size is fixed at 20 and the id and page are sent as strings; errors are ignored, so
        // a failed page leaves the list as it was.
        NetworkControllerClub.getClubDetailMew(getActivity(), String.valueOf(mIdDetailNew), String.valueOf(currentPage), String.valueOf(20), new NetworkListener() {
            @Override
            public void onNetSuccess(String successData) {
                fillData(successData);
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }

    private void fillData(String successData) {
        ObjectNewDetailSuccess objectNewDetailSuccess = mGson.fromJson(successData, ObjectNewDetailSuccess.class);
        if (objectNewDetailSuccess.getStatusCode() == 0) {
            ObjectNewDetailSuccess.Payload payload = objectNewDetailSuccess.getPayload();
            // Header fields are refreshed on every page response, not only the first.
            AppUtils.setAvatarUrl(getContext(), payload.getNewAvatar(), itemFeedbackAvatar, false);
            itemFeedbackUsername.setText(payload.getNewUser());
            itemFeedbackTime.setText(AppUtils.convertTimeToString(payload.getTotalNewMinutes()));
            itemFeedbackTitle.setText(payload.getTitle());
            itemFeedbackDescription.setText(payload.getDetail());
            // split gives one empty entry for an empty string, so a news without photos is told by
            // the empty string itself and gets no slider.
            images = payload.getImageFile().split(",");
            SlidingImageAdapter slidingImagenAdapter = new SlidingImageAdapter(getActivity(), images, true);
            // The indicator is attached after the pager has its adapter and is also registered for
            // later data changes.
            if (!TextUtils.isEmpty(payload.getImageFile())) {
                slideImage.setAdapter(slidingImagenAdapter);
                indicator.setViewPager(slideImage);
                indicator.invalidate();
                slidingImagenAdapter.registerDataSetObserver(indicator.getDataSetObserver());
            } else {
                rltImages.setVisibility(View.GONE);
            }
            // An empty page changes nothing in the list but still goes on to the load-more check
            // below.
            if (payload.getComments().size() > 0) {
                List<ObjCommentList> objCommentLists = payload.getComments();
                // Each page is reversed so comments read oldest to newest. Older pages are then
                // inserted one by one at their own index, so a page [c,b,a] ends up ahead of the
                // list in the order a,b,c, oldest first.
                Collections.reverse(objCommentLists);
                // Page 1 fills the empty list; later pages hold older comments and go before
                // everything already shown.
                if (currentPage == 1) {
                    mObjCommentLists.addAll(objCommentLists);
                } else {
                    for (int j = 0; j < objCommentLists.size(); j++) {
                        mObjCommentLists.add(j, objCommentLists.get(j));
                    }
                }
                mFeedbackCommentAdapter.notifyDataSetChanged();
            }
            // Example with a total of 45: pages add 20, 20 and 5 comments, so after the third page
            // the list holds 45 and load-more is hidden. A total of 0 hides it at once.
            if (objectNewDetailSuccess.getTotal() == mObjCommentLists.size() || objectNewDetailSuccess.getTotal() == 0) {
                detailLayoutLoadmore.setVisibility(View.GONE);
            }
        }
    }

    public void postMessage(String content) {
        // Sends the user's token, the news id, the resident id and the trimmed text.
        NetworkControllerClub.postClubNewComment(getActivity(), AppUtils.getUserToken(getActivity()), String.valueOf(mIdDetailNew), String.valueOf(AppUtils.getUserResidentID(getActivity())), content, new NetworkListener() {
            @Override
            public void onNetSuccess(String successData) {
                ObjCommentSuccess objCommentSuccess = mGson.fromJson(successData, ObjCommentSuccess.class);
                if (objCommentSuccess.getStatusCode() == 0) {
                    // The input is cleared only on success, so a failed post keeps the typed text.
                    chatComment.setText("");
                    ObjCommentList objCommentList = objCommentSuccess.getComment();
                    // The new comment goes at the end, after the newest, matching the oldest-first
                    // order.
                    mObjCommentLists.add(objCommentList);
                    mFeedbackCommentAdapter.notifyDataSetChanged();
                    // Scrolls the whole page to its bottom, where the new comment was appended,
                    // half a second after the adapter is notified.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nestedScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 500);
                }
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }
}
