/*
 * Feeds a list of rent-place payloads to a RecyclerView with a load-more footer, through
 * BaseRecyclerViewWithFooterAdapter, which receives the layout ids and the create and bind hooks
 * defined here. Item rows are bound by PlaceViewHolder.billData with the payload at their
 * position, and footer rows get no data. The mCheckSport flag, fixed at construction, picks the
 * sport layout and makes the last text field show the address in place of the acreage. Row clicks
 * are passed to the listener given through setOnClickItemListener, together with the row's current
 * position.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.base.BaseRecyclerViewWithFooterAdapter;
import com.lanmero.vnhome.adapter.footer.LoadMoreViewHolder;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.common_extention.ObjRentPlaceSuccess;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.List;

public class RentPlaceAdapter extends BaseRecyclerViewWithFooterAdapter<ObjRentPlaceSuccess.Payload, RentPlaceAdapter.PlaceViewHolder, LoadMoreViewHolder> {

    private IOnClickItemListener mListener;
    /**
     * Set only in the constructor, so one adapter instance uses the same layout and the same
     * acreage-or-address choice for every row.
     */
    private boolean mCheckSport = false;

    public RentPlaceAdapter(List<ObjRentPlaceSuccess.Payload> mData, boolean mCheckSport) {
        super(mData);
        this.mCheckSport = mCheckSport;
    }

    @Override
    protected int getLayoutResourceBasicViewItem() {
        // Both layouts are bound by the same PlaceViewHolder, so each must hold all six view ids.
        return !mCheckSport ? R.layout.item_place_extention :
                R.layout.item_sport_place_extention;
    }

    @Override
    protected int getLayoutResourceLoadingViewItem() {
        return R.layout.loadingview_item;
    }

    /**
     * The click handler reads mListener at click time, so a listener set after holders exist still
     * takes effect, and null turns clicks off.
     */
    public void setOnClickItemListener(IOnClickItemListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public PlaceViewHolder onCreateBasicViewHolder(View view) {
        return new PlaceViewHolder(view);
    }

    @Override
    public LoadMoreViewHolder onCreateLoadingViewHolder(View view) {
        return new LoadMoreViewHolder(view);
    }

    @Override
    public void onBindBasicItemView(PlaceViewHolder holder, int position) {
        holder.billData(getItem(position));
    }

    /**
     * Footer rows show no payload, so there is nothing to bind.
     */
    @Override
    public void onBindLoadingItemView(LoadMoreViewHolder holder, int position) {
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_picture)
        ImageView ivPicture;

        @BindView(R.id.tv_title)
        TVHelveticaNeueLight tvTitle;
        @BindView(R.id.tv_des)
        TVHelveticaNeueLight tvDes;
        @BindView(R.id.tv_money)
        TVHelveticaNeueLight tvMoney;
        @BindView(R.id.tv_phone)
        TVHelveticaNeueLight tvPhone;
        @BindView(R.id.tv_acreage)
        TVHelveticaNeueLight tvAcreage;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getAdapterPosition is read on each click rather than captured here, because a
            // recycled holder is rebound to other positions.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null)
                        mListener.onClickItem(view, getAdapterPosition());
                }
            });
        }

        /**
         * Runs on every bind and overwrites each field, so a holder reused for another payload
         * keeps no text from its previous row.
         */
        public void billData(ObjRentPlaceSuccess.Payload data) {
            tvTitle.setText(data.getBaseName());
            tvDes.setText(data.getBrief());
            tvMoney.setText(data.getPrice());
            tvPhone.setText(data.getPhoneNumber());
            // Sport places show the address in place of the acreage
            if (!mCheckSport) {
                tvAcreage.setText(data.getAcreage());
            } else {
                tvAcreage.setText(data.getAddress());
            }

            // The picture comes from the payload's image value through AppUtils, using the row's
            // own context.
            AppUtils.setImageUrl1(itemView.getContext(), data.getImage(), ivPicture);

        }
    }
}
