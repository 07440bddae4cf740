/*
 * Shows club news posts as rows, followed by a load-more footer handled by
 * BaseRecyclerViewWithFooterAdapter. Each row holds the author, time, title, text, comment count
 * and an optional grid of attached images. The base class inflates item_club_new or item_load_more
 * through the layout getters and creates holders through the two create methods. It routes binding
 * to onBindBasicItemView, which passes the payload to the holder's billData. The activity and
 * image width given to the constructor serve only to build the grid adapter for each post's
 * images.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.ImageEditAdapter;
import com.lanmero.vnhome.adapter.base.BaseRecyclerViewWithFooterAdapter;
import com.lanmero.vnhome.adapter.footer.LoadMoreViewHolder;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.ObjEditImage;
import com.lanmero.vnhome.appobject.request.ObjMemberNew;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeue;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClubNewAdapter extends BaseRecyclerViewWithFooterAdapter<ObjMemberNew.Payload, ClubNewAdapter.NewViewHolder, LoadMoreViewHolder> {

    private IOnClickItemListener mListener;
    private Activity mAct;
    /**
     * Passed unchanged to each ImageEditAdapter built in billData.
     */
    private int widthImage;

    public ClubNewAdapter(List<ObjMemberNew.Payload> lstItemList, Activity act, int widthImage) {
        super(lstItemList);
        this.mAct = act;
        this.widthImage = widthImage;
    }

    public void setOnClickItemListener(IOnClickItemListener listener) {
        this.mListener = listener;
    }

    @Override
    public NewViewHolder onCreateBasicViewHolder(View view) {
        return new NewViewHolder(view);
    }

    @Override
    public LoadMoreViewHolder onCreateLoadingViewHolder(View view) {
        return new LoadMoreViewHolder(view);
    }

    @Override
    public void onBindBasicItemView(NewViewHolder holder, int position) {
        holder.billData(getItem(position));
    }

    @Override
    protected int getLayoutResourceBasicViewItem() {
        return R.layout.item_club_new;
    }

    @Override
    protected int getLayoutResourceLoadingViewItem() {
        return R.layout.item_load_more;
    }

    /**
     * Footer rows need no data and are left as inflated.
     */
    @Override
    public void onBindLoadingItemView(LoadMoreViewHolder holder, int position) {

    }

    public class NewViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_feedback_avatar)
        CircleImageView itemFeedbackAvatar;

        @BindView(R.id.item_feedback_username)
        TVHelveticaNeue itemFeedbackUsername;

        @BindView(R.id.item_feedback_permission)
        TVHelveticaNeue itemFeedbackPermission;

        @BindView(R.id.item_feedback_service)
        ImageView itemFeedbackService;

        @BindView(R.id.item_feedback_time)
        TVHelveticaNeue itemFeedbackTime;

        @BindView(R.id.item_feedback_title)
        TVHelveticaNeue itemFeedbackTitle;

        @BindView(R.id.item_feedback_description)
        TVHelveticaNeueLight itemFeedbackDescription;

        @BindView(R.id.item_image)
        GridView itemImage;

        @BindView(R.id.item_feedback_total_mess)
        TVHelveticaNeueLight itemFeedbackTotalMess;

        @BindView(R.id.layout_parent)
        LinearLayout layoutParent;

        @BindView(R.id.cb_like)
        CheckBox cbLike;

        @BindColor(R.color.gray)
        int gray;

        @BindColor(R.color.white)
        int white;

        public NewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Taps report the position current at tap time, which is RecyclerView.NO_POSITION (-1)
            // if the row is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onClickItem(v, getAdapterPosition());
                }
            });

            // Set once here because no bind path hides it; billData only clears its text.
            itemFeedbackPermission.setVisibility(View.VISIBLE);

        }

        public void billData(ObjMemberNew.Payload feedBack) {
            itemFeedbackUsername.setText(feedBack.getFullName());
            // AppUtils.convertTimeToString turns the payload's minute count into display text.
            itemFeedbackTime.setText(AppUtils.convertTimeToString(feedBack.getTotalClubNewMinutes()));
            itemFeedbackTitle.setText(feedBack.getTitle());
            itemFeedbackDescription.setText(feedBack.getDetail());

            // Appending "" makes this a string, so setText shows the count; if the count is an
            // int, a bare int would be read as a string resource id.
            itemFeedbackTotalMess.setText(feedBack.getTotalComments() + "");
            itemFeedbackPermission.setText("");

            AppUtils.setAvatarUrl(itemView.getContext(), feedBack.getAvatar(), itemFeedbackAvatar, false);
            // Sets the default avatar drawable as the background behind the loaded image. The
            // lines below then alternate row colors: positions 0, 2 and 4 are white, 1 and 3 are
            // gray, and -1 % 2 == -1 also gives gray.
            itemFeedbackAvatar.setBackgroundResource(R.drawable.ic_avatar_default);


            // alternate row background colours
            if (getAdapterPosition() % 2 == 0)
                itemView.setBackgroundColor(white);
            else
                itemView.setBackgroundColor(gray);

            // Null and empty image strings both hide the grid. This must be set on every bind
            // because a recycled holder may still show the previous post's images.
            if (feedBack.getImageFile() != null) {
                if (!TextUtils.isEmpty(feedBack.getImageFile())) {

                    ArrayList<ObjEditImage> objEditImages = new ArrayList<>();
                    // Example: "a.jpg,b.jpg" gives two entries. split drops trailing empty parts,
                    // so "a.jpg," gives one entry, but ",a.jpg" keeps an empty first entry.
                    String[] strings = feedBack.getImageFile().split(",");
                    for (int i = 0; i < strings.length; i++) {
                        // Each split part becomes the first constructor argument, with null and
                        // "0" for the other two.
                        objEditImages.add(new ObjEditImage(strings[i], null, "0"));
                    }
                    // A new grid adapter is built on every bind; the empty click callback means
                    // taps on grid images do nothing here.
                    ImageEditAdapter imageEditAdapter = new ImageEditAdapter(mAct, 0, objEditImages, widthImage, false, new IClickWithPosition() {
                        @Override
                        public void onClickName(int position) {

                        }
                    });
                    itemImage.setAdapter(imageEditAdapter);

                    // Called after setAdapter so the helper sees the new adapter; 4 is passed as
                    // given.
                    AppLayoutControl.setGridViewHeightBasedOnChildren(itemImage, 4);
                    imageEditAdapter.notifyDataSetChanged();

                    itemImage.setVisibility(View.VISIBLE);
                } else {
                    itemImage.setVisibility(View.GONE);
                }
            } else {
                itemImage.setVisibility(View.GONE);
            }
        }
    }
}
