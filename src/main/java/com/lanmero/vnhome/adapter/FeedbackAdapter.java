/*
 * Feeds a RecyclerView of feedback posts that can end in a load-more row: a null entry in the list
 * becomes a progress-bar row (view type 0), and any other entry becomes a feedback card (view type
 * 1). Binding a card fills the author, elapsed time, title, content, comment count, a service icon
 * chosen from the feedback code, the avatar and an alternating background. It also fills a grid of
 * attached images parsed from a comma-separated string. Tapping a card passes its position to the
 * IClickWithPosition given to the constructor. The list belongs to the caller, which shows or
 * removes the load-more row by adding or removing a null entry and notifying the adapter.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjEditImage;
import com.lanmero.vnhome.appobject.ObjFeedback;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ObjFeedback> objFeedbacks;
    private Activity mAct;
    /**
     * Side length for each attached-image thumbnail, passed on to the ImageEditAdapter built for
     * every card.
     */
    int widthImage;
    private LayoutInflater layoutInflater;
    private IClickWithPosition iClickWithPosition;

    public FeedbackAdapter(Activity mAct, ArrayList<ObjFeedback> objFeedbacks, int widthImage, IClickWithPosition iClickWithPosition) {
        this.objFeedbacks = objFeedbacks;
        this.widthImage = widthImage;
        this.mAct = mAct;
        this.iClickWithPosition = iClickWithPosition;
        layoutInflater = LayoutInflater.from(mAct);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the load-more row, so this returns 0 for it and 1 for a real feedback
        // item; onCreateViewHolder depends on this mapping.
        return objFeedbacks.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return objFeedbacks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View newsView;
        // Any type other than 1 falls through to default and gets the load-more layout.
        switch (viewType) {
            case 1:
                newsView = layoutInflater.inflate(R.layout.content_list_feedback, viewGroup, false);
                viewHolder = new FeedbackAdapter.FeedbackViewHolder(newsView);
                break;

            default:
                newsView = layoutInflater.inflate(R.layout.content_item_loadmore, viewGroup, false);
                viewHolder = new FeedbackAdapter.LoadingViewHolder(newsView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FeedbackAdapter.FeedbackViewHolder) {
            final FeedbackAdapter.FeedbackViewHolder newsHolder = (FeedbackAdapter.FeedbackViewHolder) viewHolder;
            ObjFeedback objFeedback = objFeedbacks.get(position);
            newsHolder.mTvUsername.setText(objFeedback.getFullName());
            // The post's age is kept in minutes and turned into display text by
            // AppUtils.convertTimeToString.
            newsHolder.mTvTime.setText(AppUtils.convertTimeToString(objFeedback.getTotalPostMinutes()));

            newsHolder.mTvTitle.setText(objFeedback.getTitle());
            newsHolder.mTvDescription.setText(objFeedback.getContent());

            // Concatenating with an empty string turns the count into text, so setText gets a
            // CharSequence and not the int overload, which would read the number as a string
            // resource id.
            newsHolder.mTvTotalMess.setText("" + objFeedback.getTotalComments());

            // The feedback code is mapped to a drawable by AppConvert.convertFilterFeedback, and
            // that drawable is shown as the service icon.
            AppLayoutControl.setImage(mAct, newsHolder.mImgService, AppConvert.convertFilterFeedback(objFeedback.getCode()));

            // Only a null image falls back to the default avatar; an empty string is not null and
            // still goes to setImageUrl.
            if (objFeedback.getResidentImage() == null) {
                AppUtils.setImageDrawable(mAct, R.drawable.no_ava_default, newsHolder.mImgAvatar);
            } else {
                AppUtils.setImageUrl(mAct, objFeedback.getResidentImage(), newsHolder.mImgAvatar);
            }

            // Backgrounds alternate by position, e.g. positions 0 and 2 get app_gray and position
            // 1 gets app_text_color_light; both branches set a color so recycled cards don't keep
            // an old one.
            if (position % 2 == 0) {
                newsHolder.mLayoutParent.setBackgroundColor(mAct.getResources().getColor(R.color.app_gray));
            } else {
                newsHolder.mLayoutParent.setBackgroundColor(mAct.getResources().getColor(R.color.app_text_color_light));
            }

            // A null or empty image string hides the grid with GONE, so a card without attachments
            // takes no space for it.
            if (objFeedback.getFeedbackImage() != null) {
                if (!TextUtils.isEmpty(objFeedback.getFeedbackImage())) {
                    ArrayList<ObjEditImage> objEditImages = new ArrayList<>();
                    // Each comma-separated part becomes one image with a link, no local path and
                    // "0", e.g. "a.jpg,b.jpg" gives two thumbnails. String.split drops trailing
                    // empty parts but keeps an empty middle part such as in "a,,b".
                    String[] gsDes = objFeedback.getFeedbackImage().split(",");
                    for (int i = 0; i < gsDes.length; i++) {
                        objEditImages.add(new ObjEditImage(gsDes[i], null, "0"));
                    }
                    // A new adapter is built on every bind with canDelete set to false, so the
                    // delete icons are hidden, and its click callback does nothing.
                    ImageEditAdapter mListCarAdap = new ImageEditAdapter(mAct, 0, objEditImages, widthImage, false, new IClickWithPosition() {
                        @Override
                        public void onClickName(int pos) {
                        }
                    });
                    newsHolder.mListImage.setAdapter(mListCarAdap);
                    // Called after setAdapter so it works with the grid's new items; the grid
                    // height is set from its children, with 4 passed to the helper.
                    AppLayoutControl.setGridViewHeightBasedOnChildren(newsHolder.mListImage, 4);
                    mListCarAdap.notifyDataSetChanged();
                    newsHolder.mListImage.setVisibility(View.VISIBLE);
                } else {
                    newsHolder.mListImage.setVisibility(View.GONE);
                }
            } else {
                newsHolder.mListImage.setVisibility(View.GONE);
            }

            // Block click image
            newsHolder.mListImage.setEnabled(false);

            // A new listener is set on each bind, and it captures the position the card was bound
            // at; that is the value passed to onClickName.
            newsHolder.mLayoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iClickWithPosition.onClickName(position);
                }
            });

        } else {
            ((FeedbackAdapter.LoadingViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Holds the spinner of the load-more row, which binding only sets to indeterminate.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Looks up all of a card's child views once, when the holder is created, so binding only sets
     * their content.
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLayoutParent;
        public CircleImageView mImgAvatar;
        public TextView mTvUsername, mTvTime, mTvTitle, mTvDescription, mTvTotalMess;
        public ImageView mImgService;
        public GridView mListImage;

        public FeedbackViewHolder(View view) {
            super(view);
            mLayoutParent = (LinearLayout) view.findViewById(R.id.mLayoutParent);
            mImgAvatar = (CircleImageView) view.findViewById(R.id.mImgAvatar);
            mTvUsername = (TextView) view.findViewById(R.id.mTvUsername);
            mImgService = (ImageView) view.findViewById(R.id.mImgService);
            mTvTime = (TextView) view.findViewById(R.id.mTvTime);

            mTvTitle = (TextView) view.findViewById(R.id.mTvTitle);
            mTvDescription  = (TextView) view.findViewById(R.id.mTvDescription);
            mTvTotalMess = (TextView) view.findViewById(R.id.mTvTotalMess);


            mListImage= (GridView) view.findViewById(R.id.mListImage);
        }
    }

}
