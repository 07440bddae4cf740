/*
 * Shows sell and rent listings in a RecyclerView, with a spinner row wherever the list holds a
 * null entry. getItemViewType maps each entry to type 0 (null, loading) or 1 (listing).
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. A listing row
 * shows its cover image, short address, acreage, phone number and price. Tapping a row passes its
 * position to the IClickWithPosition callback from the constructor. The list is the caller's own
 * object, so items the caller adds or removes only show up once it notifies the adapter.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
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
import com.lanmero.vnhome.appobject.request.ObjSellandRentSuccess;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class SellAndRentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; null entries stand for loading rows and must be kept in step with getItemCount
     * and the notify calls.
     */
    private ArrayList<ObjSellandRentSuccess.Payload> objSellAndRents;
    private Activity mAct;
    private LayoutInflater layoutInflater;
    private IClickWithPosition iClickWithPosition;

    public SellAndRentAdapter(Activity mAct, ArrayList<ObjSellandRentSuccess.Payload> objSellAndRents, IClickWithPosition iClickWithPosition) {
        this.objSellAndRents = objSellAndRents;
        this.mAct = mAct;
        this.iClickWithPosition = iClickWithPosition;
        // Built once from the activity and reused for every row inflation.
        layoutInflater = LayoutInflater.from(mAct);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a null entry and type 1 a listing; onCreateViewHolder and onBindViewHolder
        // both branch on these two values.
        return objSellAndRents.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return objSellAndRents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 falls through to the loading layout.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.item_sell_and_rent, parent, false);
            return new SellAndRentViewHolder(view);
        }
        View view = layoutInflater.inflate(R.layout.loading_item, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The check goes by holder class, not by view type, so a listing holder is always paired
        // with a non-null entry.
        if (holder instanceof SellAndRentViewHolder) {
            SellAndRentViewHolder sellAndRentViewHolder = (SellAndRentViewHolder) holder;
            ObjSellandRentSuccess.Payload objSellAndRent = objSellAndRents.get(position);

            // The image field is a comma-separated list of URLs, and only the first one becomes
            // the cover, e.g. "a.jpg,b.jpg" loads a.jpg.
            String[] listImage = objSellAndRent.getImage().split(",");

            AppUtils.setImageUrl(mAct, listImage[0], sellAndRentViewHolder.mImgCover);
            sellAndRentViewHolder.mTvRoom.setText(objSellAndRent.getShortAddress());
            sellAndRentViewHolder.mTvAcreage.setText(objSellAndRent.getAcreage());
            sellAndRentViewHolder.mTvPhone.setText(objSellAndRent.getPhonenumber());

            String priceText;
            // isBargain must parse as an integer. When it is 1, the price text is shown as sent.
            // For any other value, priceText must parse as a double, which is then formatted as
            // money with VND; text that is not a number throws NumberFormatException here.
            if (Integer.parseInt(objSellAndRent.getIsBargain()) == 1) {
                priceText = objSellAndRent.getPriceText();
            } else {
                priceText = AppUtils.formatDoubleMoneyWithVND(mAct, Double.parseDouble(objSellAndRent.getPriceText()));
            }

            sellAndRentViewHolder.mPrice.setText(priceText);

            // These four icons are the same on every row and do not depend on the listing's data.
            AppLayoutControl.setImage(mAct, sellAndRentViewHolder.mImg7, R.drawable.ic_dining_room_7);
            AppLayoutControl.setImage(mAct, sellAndRentViewHolder.mImg8, R.drawable.ic_bedroom_7);
            AppLayoutControl.setImage(mAct, sellAndRentViewHolder.mImg9, R.drawable.ic_toilet_7);
            AppLayoutControl.setImage(mAct, sellAndRentViewHolder.mImg10, R.drawable.ic_badge);

            // The listener captures the position at bind time and reports it through onClickName
            // when the row is tapped.
            sellAndRentViewHolder.mLayoutItemParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iClickWithPosition.onClickName(position);
                }
            });

        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Caches the listing row's views once per inflation, so each bind skips the findViewById
     * lookups.
     */
    class SellAndRentViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLayoutItemParent;
        public ImageView mImgCover;
        ImageView mImg7, mImg8, mImg9, mImg10;
        public TextView mTvRoom, mTvAcreage, mTvPhone, mPrice;

        public SellAndRentViewHolder(View view) {
            super(view);
            mLayoutItemParent = (LinearLayout) view.findViewById(R.id.layoutItemParent);
            mImgCover = view.findViewById(R.id.iv_Cover);
            mTvRoom = view.findViewById(R.id.tv_Room);
            mTvAcreage = view.findViewById(R.id.tv_Acreage);
            mTvPhone = view.findViewById(R.id.tv_Phone);
            mPrice = view.findViewById(R.id.tv_Price);
            mImg7 = view.findViewById(R.id.iv_7);
            mImg8 = view.findViewById(R.id.iv_8);
            mImg9 = view.findViewById(R.id.iv_9);
            mImg10 = view.findViewById(R.id.iv_10);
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
