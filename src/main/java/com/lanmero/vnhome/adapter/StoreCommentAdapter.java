/*
 * Lists store comments in a RecyclerView, where a null entry in the list becomes a loading spinner
 * row. Each comment row shows the user's name, the post time converted from a minutes count, the
 * text, and an avatar, which falls back to a placeholder when the URL is null. Each row has a
 * divider below it, hidden on the list's final position. widthImage is stored from the constructor
 * but not read by the code here.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.request.ObjectDetailStoreSuccess;
import com.lanmero.vnhome.utility.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StoreCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private and set only in the constructor.
     */
    int widthImage;
    private ArrayList<ObjectDetailStoreSuccess.Comments> objCommentLists;
    private Activity mAct;
    private LayoutInflater layoutInflater;

    public StoreCommentAdapter(Activity mAct, ArrayList<ObjectDetailStoreSuccess.Comments> objCommentLists, int widthImage) {
        this.objCommentLists = objCommentLists;
        this.widthImage = widthImage;
        this.mAct = mAct;
        layoutInflater = LayoutInflater.from(mAct);
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to type 0 (loading) and the rest to type 1 (comment); the two create
        // and bind methods rely on this split.
        return objCommentLists.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return objCommentLists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the comment layout; every other value falls through to the loading layout.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.item_feedback, parent, false);
            return new FeedbackViewHolder(view);
        }
        View view = layoutInflater.inflate(R.layout.loading_item, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FeedbackViewHolder) {
            FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) holder;
            ObjectDetailStoreSuccess.Comments objCommentList = objCommentLists.get(position);

            feedbackViewHolder.mTvUsername.setText(objCommentList.getCommentUser());
            // The comment's total minutes are handed to AppUtils.convertTimeToString for display.
            feedbackViewHolder.mTvTime.setText(AppUtils.convertTimeToString(objCommentList.getCommentTotalMinutes()));
            feedbackViewHolder.mTvDescription.setText(objCommentList.getCommentContent());

            // The avatar URL is checked for null only; a null URL shows bg_holder_user, and any
            // other value goes to the image loader.
            if(objCommentList.getCommentAvartar() == null){
                AppUtils.setImageDrawable(mAct,R.drawable.bg_holder_user,feedbackViewHolder.mImgAvatar);
            }else {
                AppUtils.setImageUrl(mAct,objCommentList.getCommentAvartar(),feedbackViewHolder.mImgAvatar);
            }

            // Compares against the whole list size, so only the row at the list's last index hides
            // its divider. Both branches set visibility because a recycled holder may carry the
            // other state.
            if (position == objCommentLists.size() - 1) {
                //last item
                feedbackViewHolder.line.setVisibility(View.INVISIBLE);
            } else {
                feedbackViewHolder.line.setVisibility(View.VISIBLE);
            }

        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Caches the comment row's views once per inflation.
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLayoutParent;
        CircleImageView mImgAvatar;
        TextView mTvUsername;
        TextView mTvTime;
        TextView mTvDescription;
        View line;

        public FeedbackViewHolder(View view) {
            super(view);
            mLayoutParent = view.findViewById(R.id.layoutParent);

            mImgAvatar = view.findViewById(R.id.iv_Avatar);

            mTvUsername = view.findViewById(R.id.tv_Username);

            mTvTime = view.findViewById(R.id.tv_Time);

            mTvDescription = view.findViewById(R.id.tv_Description);

            line = view.findViewById(R.id.line);
        }
    }

    /**
     * Holder for the loading row, which holds only the progress bar.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
