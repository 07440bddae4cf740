/*
 * Feeds a RecyclerView of comments on a feedback post and follows the same scheme as the feedback
 * list. A null list entry becomes a load-more progress row (type 0), and any other entry becomes a
 * comment row (type 1) with the commenter's name, elapsed time, content and avatar. Each comment
 * row also has a divider that is hidden on the list's last position. The list belongs to the
 * caller, which adds or removes null entries to show or hide the loading row.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjCommentList;
import com.lanmero.vnhome.utility.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FeedbackCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ObjCommentList> objCommentLists;
    private Activity mAct;
    int widthImage;
    private LayoutInflater layoutInflater;

    public FeedbackCommentAdapter(Activity mAct, ArrayList<ObjCommentList> objCommentLists, int widthImage) {
        this.objCommentLists = objCommentLists;
        this.widthImage = widthImage;
        this.mAct = mAct;
        layoutInflater = LayoutInflater.from(mAct);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry means the load-more row; onCreateViewHolder turns type 0 into the progress
        // layout and type 1 into a comment row.
        return objCommentLists.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return objCommentLists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View newsView;
        // Any view type other than 1 inflates the load-more layout through the default branch.
        switch (viewType) {
            case 1:
                newsView = layoutInflater.inflate(R.layout.content_feedback_detail_comment, viewGroup, false);
                viewHolder = new FeedbackCommentAdapter.FeedbackViewHolder(newsView);
                break;

            default:
                newsView = layoutInflater.inflate(R.layout.content_item_loadmore, viewGroup, false);
                viewHolder = new FeedbackCommentAdapter.LoadingViewHolder(newsView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FeedbackCommentAdapter.FeedbackViewHolder) {
            final FeedbackCommentAdapter.FeedbackViewHolder newsHolder = (FeedbackCommentAdapter.FeedbackViewHolder) viewHolder;
            ObjCommentList objCommentList = objCommentLists.get(position);

            newsHolder.mTvUsername.setText(objCommentList.getFullName());
            // The comment's age in minutes is turned into display text by
            // AppUtils.convertTimeToString.
            newsHolder.mTvTime.setText(AppUtils.convertTimeToString(objCommentList.getTotalCommentMinutes()));
            newsHolder.mTvDescription.setText(objCommentList.getContent());

            // Only a null image uses the default avatar drawable; any other value, even an empty
            // string, is loaded as a URL.
            if (objCommentList.getResidentImage() == null) {
                AppUtils.setImageDrawable(mAct, R.drawable.no_ava_default, newsHolder.mImgAvatar);
            } else {
                AppUtils.setImageUrl(mAct, objCommentList.getResidentImage(), newsHolder.mImgAvatar);
            }

            // The check uses the list size, which counts a null footer too. With 3 comments index
            // 2 hides its divider, but with a footer appended the size is 4, so that comment keeps
            // its divider visible.
            if (position == objCommentLists.size() - 1) {
                newsHolder.line.setVisibility(View.INVISIBLE);
            } else {
                newsHolder.line.setVisibility(View.VISIBLE);
            }
        } else {
            ((FeedbackCommentAdapter.LoadingViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Finds the comment row's views once at creation; the parent layout is looked up under the
     * mLayoutCommentParent id and the divider under lineComment.
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLayoutParent;
        public CircleImageView mImgAvatar;
        public TextView mTvUsername, mTvTime, mTvDescription;
        public View line;

        public FeedbackViewHolder(View view) {
            super(view);
            mLayoutParent = (LinearLayout) view.findViewById(R.id.mLayoutCommentParent);
            mImgAvatar = (CircleImageView) view.findViewById(R.id.mImgAvatar);
            mTvUsername = (TextView) view.findViewById(R.id.mTvUsername);
            mTvTime = (TextView) view.findViewById(R.id.mTvTime);
            mTvDescription = (TextView) view.findViewById(R.id.mTvDescription);
            line = view.findViewById(R.id.lineComment);

        }
    }
}
