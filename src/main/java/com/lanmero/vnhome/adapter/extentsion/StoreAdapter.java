/*
 * Shows sale posts in a RecyclerView with a load-more footer through
 * BaseRecyclerViewWithFooterAdapter. Each post row is bound by NewViewHolder.billData, which fills
 * author, age, title, content and comment count, loads the avatar, alternates the background
 * colour by position and, when the post carries image file names, builds a grid of them with
 * ImageEditAdapter. The Activity and image width given at construction are used only for that
 * grid. Row clicks go to the listener set through setOnClickItemListener, with the row's current
 * position.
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
import com.lanmero.vnhome.appobject.request.ObjSaleSuccess;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeue;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseRecyclerViewWithFooterAdapter<ObjSaleSuccess.Payload, StoreAdapter.NewViewHolder, LoadMoreViewHolder> {

    private IOnClickItemListener mListener;
    /**
     * Handed to every ImageEditAdapter that billData creates, so the adapter keeps this Activity
     * for as long as it lives.
     */
    private Activity mAct;
    /**
     * Passed unchanged to each ImageEditAdapter built for a row's image grid.
     */
    private int widthImage;

    public StoreAdapter(List<ObjSaleSuccess.Payload> mData, Activity mAct, int widthImage) {
        super(mData);
        this.mAct = mAct;
        this.widthImage=widthImage;
    }

    @Override
    protected int getLayoutResourceBasicViewItem() {
        return R.layout.item_extension;
    }

    @Override
    protected int getLayoutResourceLoadingViewItem() {
        return R.layout.loadingview_item;
    }

    /**
     * mListener is read at click time, so it can be set after holders exist, and null turns clicks
     * off.
     */
    public void setOnClickItemListener(IOnClickItemListener mListener) {
        this.mListener = mListener;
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

    /**
     * Footer rows show no post, so there is nothing to bind.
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
        @BindView(R.id.cb_like)
        CheckBox cbLike;

        @BindView(R.id.layout_parent)
        LinearLayout layoutParent;

        @BindColor(R.color.gray_e8)
        int gray;
        @BindColor(R.color.white_fd)
        int white;

        public NewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Made visible once per holder; billData sets its text to empty on every bind.
            itemFeedbackPermission.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null)
                        mListener.onClickItem(view, getAdapterPosition());
                }
            });
        }

        public void billData(ObjSaleSuccess.Payload data) {
            itemFeedbackUsername.setText(data.getSaleUser());
            // The post's age in minutes becomes display text through AppUtils.convertTimeToString.
            itemFeedbackTime.setText(AppUtils.convertTimeToString(data.getCreatedTotalMinutes()));
            itemFeedbackTitle.setText(data.getTitle());
            itemFeedbackDescription.setText(data.getContent());
            // Appending "" turns the count into a String before it is set.
            itemFeedbackTotalMess.setText(data.getTotalComments() + "");
            itemFeedbackPermission.setText("");

            AppUtils.setAvatarUrl(itemView.getContext(), data.getAvartar(), itemFeedbackAvatar, false);
            // The border drawable is applied on every bind, together with the avatar loaded from
            // the post.
            itemFeedbackAvatar.setBackgroundResource(R.drawable.border_circle_green);
            // Alternate row background colours
            if (getAdapterPosition() % 2 == 0)
                itemView.setBackgroundColor(white);
            else itemView.setBackgroundColor(gray);

            // Image file names come as a comma-separated list
            if(data.getImageFile()!=null){
                // Null and empty both hide the grid. Otherwise the string is split on commas, so
                // "a.jpg,b.jpg" gives two entries, and "a.jpg," gives one because String.split
                // drops trailing empty pieces.
                if(!TextUtils.isEmpty(data.getImageFile())){
                    // A fresh list and a fresh ImageEditAdapter are built on every bind, so a
                    // recycled holder never shows the previous row's images.
                    ArrayList<ObjEditImage> listImage = new ArrayList<>();
                    String[] arr=data.getImageFile().split(",");
                    for (int i = 0; i < arr.length; i++){
                        listImage.add(new ObjEditImage(arr[i],null,"0"));
                    }

                    ImageEditAdapter mAdapter = new ImageEditAdapter(mAct, 0, listImage, widthImage, false, new IClickWithPosition() {
                        @Override
                        public void onClickName(int postion) {

                        }
                    });

                    itemImage.setAdapter(mAdapter);
                    // Runs after setAdapter, so the height helper works with the images just
                    // attached to itemImage.
                    AppLayoutControl.setGridViewHeightBasedOnChildren(itemImage, 4);
                    mAdapter.notifyDataSetChanged();
                    // Visibility is set in every branch because a recycled holder may have shown
                    // or hidden the grid for its previous row.
                    itemImage.setVisibility(View.VISIBLE);
                }else{
                    itemImage.setVisibility(View.GONE);
                }

            }else{
                itemImage.setVisibility(View.GONE);
            }




        }
    }
}
