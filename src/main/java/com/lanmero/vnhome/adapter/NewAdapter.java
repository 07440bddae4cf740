/*
 * Shows ObjNew entries with title, creation time and image, and treats a null entry in objNews as
 * a loading-spinner row. getItemViewType maps null to type 0 and any item to type 1, and
 * onCreateViewHolder picks the layout by that type. onBindViewHolder then branches on the holder
 * class. Tapping a normal row reports its position through IClickWithPosition.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjNew;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class NewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ObjNew> objNews;
    private LayoutInflater layoutInflater;
    private Activity mAct;
    private IClickWithPosition iClickWithPosition;

    public NewAdapter(Activity mAct, ArrayList<ObjNew> objNews, IClickWithPosition iClickWithPosition) {
        this.objNews = objNews;
        this.mAct = mAct;
        this.iClickWithPosition = iClickWithPosition;
        layoutInflater = LayoutInflater.from(mAct);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [a, b, null] yields types 1, 1, 0, so only the last row is a spinner.
        return (objNews.get(position) == null) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return objNews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = null;
        // Any type other than 1 gets the loading layout.
        if (i == 1) {
            v = layoutInflater.inflate(R.layout.item_layout_new, viewGroup, false);
            return new NewViewHolder(v);
        } else {
            v = layoutInflater.inflate(R.layout.item_layout_loading, viewGroup, false);
            return new LoadingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The holder's class, set by the view type at creation, decides which branch binds.
        if (viewHolder instanceof NewViewHolder) {
            NewViewHolder newViewHolder = (NewViewHolder) viewHolder;
            ObjNew objNew = objNews.get(position);

            newViewHolder.mTvTitle.setText(objNew.getTitle());
            newViewHolder.mTvDate.setText(objNew.getCreateTime());
            // When the image is null, the image drawable is cleared and a fallback background is
            // set.
            if (objNew.getImage() != null) {
                // A non-null image is loaded from its URL into the icon through
                // AppUtils.setImageUrl.
                AppUtils.setImageUrl(mAct, objNew.getImage(), newViewHolder.mImgIcon);
            } else {
                newViewHolder.mImgIcon.setImageDrawable(null);
                newViewHolder.mImgIcon.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.bgr_avatar));
            }
            // The listener reports the position captured at this bind.
            newViewHolder.mLayoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iClickWithPosition.onClickName(position);
                }
            });
        } else {
            ((LoadingViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }

    }

    /**
     * Holds the parent layout, which takes the click, plus the title, date and icon views, all
     * looked up once.
     */
    class NewViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLayoutParent;

        public TextView mTvTitle;
        public TextView mTvDate;
        public ImageView mImgIcon;

        public NewViewHolder(View v) {
            super(v);
            mLayoutParent = (LinearLayout) v.findViewById(R.id.layout_parent);
            mTvTitle = (TextView) v.findViewById(R.id.tv_title);
            mTvDate = (TextView) v.findViewById(R.id.tv_date);
            mImgIcon = (ImageView) v.findViewById(R.id.img_icon);
        }
    }

    /**
     * Holds only the progress bar for a null entry's spinner row.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
