/*
 * Shows ObjReceiptPay receipts with period, total amount in VND, an inner list of fee lines, and
 * either a payment-method label or a checkbox. The checkbox's ticked state is read from
 * mArrayTicked, a position list shared with the caller. Each tap reports the position and new
 * checked state through IClickCheckBox, so the caller can update that list. Row backgrounds
 * alternate by position parity.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickCheckBox;
import com.lanmero.vnhome.appobject.ObjReceiptPay;
import com.lanmero.vnhome.appobject.ObjReceiptPayDetail;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class ListReceiptPayBQLAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ObjReceiptPay> mArrayReceiptPay;
    private LayoutInflater layoutInflater;
    private Activity mAct;
    private IClickCheckBox iClickCheckBox;
    /** The positions that the screen keeps as ticked. */
    private ArrayList<Integer> mArrayTicked;

    public ListReceiptPayBQLAdapter(Activity mAct, ArrayList<ObjReceiptPay> mArrayReceiptPay, ArrayList<Integer> mArrayTicked, IClickCheckBox iClickCheckBox) {
        this.mArrayReceiptPay = mArrayReceiptPay;
        // The list is kept by reference and the adapter never changes it; the caller updates it
        // and must rebind rows before the checkboxes reflect new ticks.
        this.mArrayTicked = mArrayTicked;
        this.mAct = mAct;
        layoutInflater = LayoutInflater.from(mAct);
        this.iClickCheckBox = iClickCheckBox;
    }

    @Override
    public int getItemCount() {
        return mArrayReceiptPay.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = layoutInflater.inflate(R.layout.item_list_receipt_pay, viewGroup, false);
        return new ReceiptViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ObjReceiptPay objReceiptPay = mArrayReceiptPay.get(position);

        final ReceiptViewHolder receiptViewHolder = (ReceiptViewHolder) viewHolder;

        // A null pay method shows the checkbox and hides the status; otherwise the status shows
        // the method name and the checkbox is hidden, so exactly one of the two is visible.
        if(objReceiptPay.getPayMethod() == null){
            receiptViewHolder.mTvStatus.setText("");
            receiptViewHolder.mTvStatus.setVisibility(View.GONE);
            receiptViewHolder.mCbChoose.setVisibility(View.VISIBLE);
        }else{
            receiptViewHolder.mTvStatus.setText(objReceiptPay.getPayMethodName());
            receiptViewHolder.mTvStatus.setVisibility(View.VISIBLE);
            receiptViewHolder.mCbChoose.setVisibility(View.GONE);
        }

        AppLayoutControl.setCheckBox(mAct, receiptViewHolder.mCbChoose);
        // The position autoboxes to Integer, so this is List.contains(Object); position 3 shows
        // ticked when the list holds Integer 3.
        receiptViewHolder.mCbChoose.setChecked(mArrayTicked.contains(position));

        // Builds the period string resource, a space, then the value, for example "<period> 5".
        receiptViewHolder.mTvPeriod.setText(mAct.getResources().getString(R.string.period) + " " + objReceiptPay.getPeriod());
        receiptViewHolder.mTvTotalAmount.setText(AppUtils.formatDoubleMoneyWithVND(mAct, objReceiptPay.getTotalAmount()));
        // The detail list must be non-null, or detail.size() below throws.
        final ArrayList<ObjReceiptPayDetail> detail = objReceiptPay.getDetail();
        // Adds one detail row per fee to mLayoutListDetail, emptied first of a rebound holder's rows.
        receiptViewHolder.mLayoutListDetail.removeAllViews();
        for (int i = 0; i < detail.size(); i++) {
            // Inflated without a parent, so the detail row's root layout attributes are dropped
            // and addView supplies default LinearLayout params.
            View v = layoutInflater.inflate(R.layout.item_layout_detail_receipt_pay, null);
            TextView mTvName = (TextView) v.findViewById(R.id.tv_detail_name);
            TextView mTvAmount = (TextView) v.findViewById(R.id.tv_amount);
            mTvName.setText(detail.get(i).getFeeName());
            // Fee amounts are formatted without the currency suffix, while the total above
            // includes VND.
            mTvAmount.setText(AppUtils.formatDoubleMoneyDoubleNoVND(detail.get(i).getAmount()));
            receiptViewHolder.mLayoutListDetail.addView(v);
        }

        // A click listener is used rather than a checked-change listener, so setChecked during
        // binding never fires the callback.
        receiptViewHolder.mCbChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click is handled the box has already toggled, so isChecked is
                // the new state.
                if(receiptViewHolder.mCbChoose.isChecked()){
                    iClickCheckBox.onClickName(position, true);
                }else{
                    iClickCheckBox.onClickName(position, false);
                }
            }
        });

        setColorBgLayoutParent(position, receiptViewHolder.mLayoutParent);
    }

    /**
     * Even positions get cl_primary_200 and odd ones cl_primary_default, so for example rows 0 and
     * 2 match and row 1 differs.
     */
    public void setColorBgLayoutParent(int position, LinearLayout mLayoutParent) {
        if (position % 2 == 0) {
            mLayoutParent.setBackgroundColor(mAct.getResources().getColor(R.color.cl_primary_200));
        } else {
            mLayoutParent.setBackgroundColor(mAct.getResources().getColor(R.color.cl_primary_default));
        }
    }

    /**
     * It is an inner class so it can use mAct to colour the period text once at creation.
     */
    class ReceiptViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox mCbChoose;
        TextView mTvPeriod, mTvTotalAmount, mTvStatus;
        LinearLayout mLayoutListDetail, mLayoutParent;

        public ReceiptViewHolder(View v) {
            super(v);
            mCbChoose = (AppCompatCheckBox) v.findViewById(R.id.cb_choose);
            mTvPeriod = (TextView) v.findViewById(R.id.tv_period);
            mTvStatus = (TextView) v.findViewById(R.id.tv_status);
            AppLayoutControl.setTextColorPrimary(mAct, mTvPeriod);
            mTvTotalAmount = (TextView) v.findViewById(R.id.tv_total_amount);
            mLayoutListDetail = (LinearLayout) v.findViewById(R.id.layout_list_detail_fee);
            mLayoutParent = (LinearLayout) v.findViewById(R.id.layout_receipt_parent);
        }
    }
}
