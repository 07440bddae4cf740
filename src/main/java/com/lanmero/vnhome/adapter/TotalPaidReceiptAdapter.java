/*
 * Lists the fee lines of a paid receipt in a RecyclerView, with one row per entry. Each row shows
 * the fee name and its amount formatted as money with VND. setColorBgLayoutParent gives
 * alternating row backgrounds. There is one view type only, so every entry must be a non-null
 * ObjReceiptPayDetail.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjReceiptPayDetail;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class TotalPaidReceiptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ObjReceiptPayDetail> objReceiptPayDetails;
    private Activity mAct;
    private LayoutInflater layoutInflater;

    public TotalPaidReceiptAdapter(Activity mAct, ArrayList<ObjReceiptPayDetail> objReceiptPayDetails) {
        this.objReceiptPayDetails = objReceiptPayDetails;
        this.mAct = mAct;
        layoutInflater = LayoutInflater.from(mAct);
    }

    @Override
    public int getItemCount() {
        return objReceiptPayDetails.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.item_total_bill, parent, false);
        return new TotalBillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast always succeeds, because onCreateViewHolder only creates TotalBillViewHolder.
        TotalBillViewHolder totalBillViewHolder = (TotalBillViewHolder) holder;
        ObjReceiptPayDetail objReceiptPayDetail = objReceiptPayDetails.get(position);

        totalBillViewHolder.mTvName.setText(objReceiptPayDetail.getFeeName());

        // getAmount is passed straight to formatDoubleMoneyWithVND.
        totalBillViewHolder.mTvAmount.setText(AppUtils.formatDoubleMoneyWithVND(mAct, objReceiptPayDetail.getAmount()));

        setColorBgLayoutParent(position, totalBillViewHolder.mLayoutParent);
    }

    /**
     * Even positions get gray6 and odd positions get gray3, e.g. position 0 is gray6 and position
     * 1 is gray3; this order is the reverse of the survey list's. It is public, so other code can
     * use the same striping.
     */
    public void setColorBgLayoutParent(int position, View v){
        if (position % 2 == 0) {
            v.setBackgroundColor(mAct.getResources().getColor(R.color.gray6));
        } else {
            v.setBackgroundColor(mAct.getResources().getColor(R.color.gray3));
        }
    }

    class TotalBillViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;
        public TextView mTvAmount;
        public RelativeLayout mLayoutParent;

        public TotalBillViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_receipt_name);
            // The primary text color is applied once at creation, not on each bind, because it
            // does not depend on the row's data.
            AppLayoutControl.setTextColorPrimary(mAct, mTvName);

            mTvAmount = (TextView) view.findViewById(R.id.tv_Amount);
            AppLayoutControl.setTextColorPrimary(mAct, mTvAmount);
            mLayoutParent = (RelativeLayout) view.findViewById(R.id.layoutParent);
        }
    }
}
