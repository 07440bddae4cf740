/*
 * Feeds a RecyclerView with service search results from a list. Each null entry shows as a loading
 * row with a spinner, and each non-null entry shows as a row with the shop name, an info block, a
 * star rating and a thumbnail. getItemViewType decides the row type from null-ness,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Tapping anywhere
 * on a result row passes that row's position to the callback given to the constructor.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjSearchService;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class SearchServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private IClickWithPosition iClickWithPosition;
    private Activity mAct;
    private ArrayList<ObjSearchService> objSearchServices;

    public SearchServiceAdapter(Activity mAct, ArrayList<ObjSearchService> objSearchServices,
                                IClickWithPosition iClickWithPosition) {
        this.objSearchServices = objSearchServices;
        this.mAct = mAct;
        this.iClickWithPosition = iClickWithPosition;
        this.layoutInflater = LayoutInflater.from(mAct);
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become type 0, a loading row, and others type 1. For [s1, s2, null] the
        // types are 1, 1, 0.
        return objSearchServices.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return objSearchServices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching keeps the parent's layout params and
        // leaves attaching to RecyclerView. Any type other than 1 gets the loading layout.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.layout_service_list_view, parent, false);
            return new ServiceViewHolder(view);
        }
        View view = layoutInflater.inflate(R.layout.layout_recyclerview_loading, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class, set at creation from the view type, decides the binding, so a null
        // entry's getters are never called.
        if (holder instanceof ServiceViewHolder) {
            ServiceViewHolder holder1 = (ServiceViewHolder) holder;
            ObjSearchService service = objSearchServices.get(position);

            holder1.mTvName.setText(service.getShopName());
            // The info block is three lines joined by newlines: short address, phone number,
            // brief.
            holder1.mTvInfo.setText(service.getShortAddress() + "\n" + service.getPhonenumber() + "\n" +
              service.getBrief());
            // The rating bar is given the service's star value, and its color is reapplied on
            // every bind.
            holder1.mRate.setRating(service.getStars());
            AppLayoutControl.setRatingBarColor(mAct, holder1.mRate);
            // With no image URL, the image source is cleared and a fallback drawable is set as the
            // background.
            if (service.getImage() != null) {
                AppUtils.setImageUrl(mAct, service.getImage(), holder1.mImgThumb);
            } else {
                // The image is cleared first so a recycled row never keeps the previous service's
                // picture under the fallback background.
                holder1.mImgThumb.setImageDrawable(null);
                holder1.mImgThumb.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.food_icon_96));
            }
            // The listener on the whole row is replaced each bind and carries this bind's position
            // to onClickName.
            holder1.mLayoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iClickWithPosition.onClickName(position);
                }
            });
        } else {
            ((LoadingViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Caches one result row's views, including the parent layout that takes the row-wide click.
     */
    class ServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvName, mTvInfo;
        public ImageView mImgThumb;
        public RatingBar mRate;
        LinearLayout mLayoutParent;

        public ServiceViewHolder(View view) {
            super(view);
            mLayoutParent = (LinearLayout) view.findViewById(R.id.layout_parent);
            mTvName = (TextView) view.findViewById(R.id.tvTitle);
            mTvInfo = (TextView) view.findViewById(R.id.tvShortInfo);
            mImgThumb = (ImageView) view.findViewById(R.id.imgView);
            mRate = (RatingBar) view.findViewById(R.id.ratingBar);
        }
    }

    /**
     * Holds the spinner of the loading row that is shown for null entries.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pgBar2);

        }
    }
}
