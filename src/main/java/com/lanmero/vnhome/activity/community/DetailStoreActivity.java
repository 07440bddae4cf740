/*
 * Shows one sale post with its comments and lets the user add a comment. preView reads the sale
 * passed in the launching intent, sets up the comment list and requests page 1; each tap on load
 * more raises currentPage and requests the next page. Every response goes through fillData, which
 * fills the header and image slider and merges the page into mObjCommentLists, the list the
 * adapter shows. Posting a comment resets the page and the list, then reloads from page 1.
 */
package com.lanmero.vnhome.activity.community;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.adapter.SlidingImageAdapter;
import com.lanmero.vnhome.adapter.StoreCommentAdapter;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjSaleSuccess;
import com.lanmero.vnhome.appobject.request.ObjectDetailStoreSuccess;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerStore;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.SetupRvUtils;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeue;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class DetailStoreActivity extends BaseAppcompatActivity {

    @BindView(R.id.acb_title)
    TVHelveticaNeueMedium acbTitle;
    @BindView(R.id.img_detail_feedback_avatar)
    CircleImageView itemFeedbackAvatar;
    @BindView(R.id.tv_detail_feedback_username)
    TVHelveticaNeue itemFeedbackUsername;
    @BindView(R.id.tv_detail_feedback_time)
    TVHelveticaNeue itemFeedbackTime;
    @BindView(R.id.tv_detail_feedback_title)
    TVHelveticaNeue itemFeedbackTitle;
    @BindView(R.id.tv_detail_feedback_description)
    TVHelveticaNeueLight itemFeedbackDescription;
    @BindView(R.id.slide_image)
    ViewPager slideImage;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.rlt_images)
    RelativeLayout rltImages;
    @BindView(R.id.detail_layout_loadmore)
    LinearLayout detailLayoutLoadmore;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.sv_detail_feedback)
    NestedScrollView nestedScrollView;
    @BindView(R.id.chat_comment)
    EDTHelveticaNeueLight chatComment;
    /**
     * Image names split from the payload's comma-separated image field and handed to the slider
     * adapter.
     */
    private String[] images;
    private StoreCommentAdapter mCommentAdapter;
    /**
     * Page number, starting at 1, sent with each request; fillData also uses it to decide whether
     * a page is appended or put in front.
     */
    private int currentPage = 1;
    /**
     * Passed to mCommentAdapter at creation and afterwards only changed in place, each change
     * followed by notifyDataSetChanged.
     */
    private ArrayList<ObjectDetailStoreSuccess.Comments> mObjCommentLists = new ArrayList<>();
    /**
     * Sale chosen on the previous screen; its id keys both the detail request and new comments.
     */
    private ObjSaleSuccess.Payload mObjectSale;

    @Override
    public int viewId() {
        return R.layout.activity_detail_store;
    }

    @Override
    public void preView() {
        //init Toolbar
        acbTitle.setText(getString(R.string.tab_sale_active));

        // This has to be read before getListClub below, which needs the sale id.
        mObjectSale = getIntent().getExtras().getParcelable("PUT_OBJ_SALE");

        SetupRvUtils.setupLinearLayoutRecyclerView(this, rvComment);
        // Because it is set after the helper call, this layout manager is the one in effect for
        // the list.
        rvComment.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mCommentAdapter = new StoreCommentAdapter(this, mObjCommentLists, 0);
        rvComment.setAdapter(mCommentAdapter);
        // First request, made with currentPage still at 1.
        getListClub();

        // Each tap asks for one more page; fillData hides this view once the loaded count reaches
        // the server's total.
        detailLayoutLoadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPage++;
                getListClub();
            }
        });
    }

    @Override
    public void fillView() {

    }

    public void getListClub() {
        // Asks for page currentPage of this sale with a page size of 20 and hands the raw response
        // to fillData; a failed request leaves the screen as it is.
        NetworkControllerStore.getDetailSale(DetailStoreActivity.this, String.valueOf(mObjectSale.getId()), String.valueOf(currentPage), String.valueOf(20), new NetworkListener() {
            @Override
            public void onNetSuccess(String response) {
                fillData(response);
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }

    private void fillData(String data) {
        // A status code of 0 means success; any other code leaves every view unchanged, including
        // the load-more button.
        ObjectDetailStoreSuccess objSuccess = mGson.fromJson(data, ObjectDetailStoreSuccess.class);
        if (objSuccess.getStatusCode() == 0) {
            ObjectDetailStoreSuccess.Payload payload = objSuccess.getPayload();
            // The header fields are rewritten on every page that arrives, not only on the first.
            AppUtils.setAvatarUrl(this, payload.getAvartar(), itemFeedbackAvatar, false);
            itemFeedbackUsername.setText(payload.getSaleUser());
            itemFeedbackTime.setText(AppUtils.convertTimeToString(payload.getCreatedTotalMinutes()));
            itemFeedbackTitle.setText(payload.getTitle());
            itemFeedbackDescription.setText(payload.getContent());

            if (payload.getImageFile() != null) {
                // For example, "a.jpg,b.jpg" yields two slides.
                images = payload.getImageFile().split(",");
                SlidingImageAdapter adapter = new SlidingImageAdapter(this, images, true);
                if (images.length > 0) {
                    slideImage.setAdapter(adapter);
                    // The indicator is attached to the pager, and then the observer is registered
                    // so its dots follow later changes to the adapter's data.
                    indicator.setViewPager(slideImage);
                    indicator.invalidate();
                    adapter.registerDataSetObserver(indicator.getDataSetObserver());
                } else {
                    rltImages.setVisibility(View.GONE);
                }
            } else {
                rltImages.setVisibility(View.GONE);
            }

            // An empty page changes neither the list nor the adapter, but the load-more check
            // below still runs.
            if (payload.getComments().size() > 0) {
                List<ObjectDetailStoreSuccess.Comments> commentsArrayList = payload.getComments();
                // Reverses the page's own list in place, so items inside each page are shown in
                // the opposite order to the response.
                Collections.reverse(commentsArrayList);
                // The first page fills the list. Each later page is inserted one item at a time at
                // its own index, so older comments end up above the ones already shown. With page 2
                // reversed to [x, y] and the list [a, b], the result is [x, y, a, b].
                if (currentPage == 1) {
                    mObjCommentLists.addAll(commentsArrayList);
                } else {
                    for (int i = 0; i < commentsArrayList.size(); i++) {
                        mObjCommentLists.add(i, commentsArrayList.get(i));
                    }
                }
                // A full refresh is used because items may have been inserted at the front, not
                // only appended.
                mCommentAdapter.notifyDataSetChanged();
            }

            // Load more shows while the server reports more comments than are loaded, also after a
            // reload from page 1. For example, with a total of 45, it is hidden after the third
            // page brings the list to 45.
            detailLayoutLoadmore.setVisibility(objSuccess.getTotal() > mObjCommentLists.size() ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.chat_send)
    public void onViewClicked() {
        // Trimming makes input of only spaces count as empty, so nothing is sent.
        String newComment = chatComment.getText().toString().trim();
        if (!TextUtils.isEmpty(newComment)) {
            postMessage(newComment);
        }
    }

    public void postMessage(String message) {
        // Sends the user's token, the sale id, the user's resident id and the text; only the
        // success handler below acts on the result.
        NetworkControllerStore.postNewComment(this, AppUtils.getUserToken(this), String.valueOf(mObjectSale.getId()), String.valueOf(AppUtils.getUserResidentID(this)), message, new NetworkListener() {
            @Override
            public void onNetSuccess(String response) {
                // The answer carries only a status: once stored, the field is cleared and the
                // comments load again from page 1 with the new one.
                if (mGson.fromJson(response, ObjBaseRequestSuccess.class).getStatusCode() == 0) {
                    chatComment.setText("");
                    currentPage = 1;
                    // Clearing is required here: with currentPage at 1, fillData appends, so the
                    // old comments would otherwise appear twice.
                    mObjCommentLists.clear();
                    getListClub();
                }
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }

    @OnClick(R.id.acb_back)
    public void onBack() {
        // Returns RESULT_OK together with the intent this screen was launched with.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
