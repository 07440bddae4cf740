/*
 * Shows ObjReceiptPay items as rows with fee name, period, amount in VND, an optional note and a
 * payment button. Tapping the button reports the row position through IClickWithPosition. Holders
 * are created from item_list_receipt_ncc, and onBindViewHolder sets every field, so recycled rows
 * carry nothing over. Row backgrounds alternate by parity in the same way as
 * ListReceiptPayBQLAdapter.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjReceiptPay;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class ListReceiptPayNCCAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ObjReceiptPay> mArrayReceiptPay;
    private LayoutInflater layoutInflater;
    private Activity mAct;
    private IClickWithPosition iClickWithPosition;

    public ListReceiptPayNCCAdapter(Activity mAct, ArrayList<ObjReceiptPay> mArrayReceiptPay, IClickWithPosition iClickWithPosition) {
        this.mArrayReceiptPay = mArrayReceiptPay;
        this.mAct = mAct;
        layoutInflater = LayoutInflater.from(mAct);
        this.iClickWithPosition = iClickWithPosition;
    }

    @Override
    public int getItemCount() {
        return mArrayReceiptPay.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = layoutInflater.inflate(R.layout.item_list_receipt_ncc, viewGroup, false);
        return new ReceiptViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ObjReceiptPay objReceiptPay = mArrayReceiptPay.get(position);

        final ReceiptViewHolder receiptViewHolder = (ReceiptViewHolder) viewHolder;

        receiptViewHolder.mTvName.setText(objReceiptPay.getFeeName());
        // Builds the period string resource, a space, then the value.
        receiptViewHolder.mTvPeriod.setText(mAct.getResources().getString(R.string.period) + " " + objReceiptPay.getPeriod());
        // This adapter shows getAmount, not getTotalAmount as the BQL list does.
        receiptViewHolder.mTvTotalAmount.setText(AppUtils.formatDoubleMoneyWithVND(mAct, objReceiptPay.getAmount()));

        // A null note is cleared and set GONE, so it takes no space. Any non-null note, even an
        // empty one, makes the view visible.
        if (objReceiptPay.getNote() == null) {
            receiptViewHolder.mTvNote.setText("");
            receiptViewHolder.mTvNote.setVisibility(View.GONE);
        } else {
            receiptViewHolder.mTvNote.setText(objReceiptPay.getNote());
            receiptViewHolder.mTvNote.setVisibility(View.VISIBLE);
        }
        // The payment button is restyled on each bind.
        AppLayoutControl.setBtn10Primary(mAct, receiptViewHolder.mBtnPayment);
        // Only the button is clickable here, not the whole row; it reports the position captured
        // at bind time.
        receiptViewHolder.mBtnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickWithPosition.onClickName(position);
            }
        });
        setColorBgLayoutParent(position, receiptViewHolder.mLayoutParent);
    }

    /**
     * Even positions get cl_primary_200 and odd ones cl_primary_default.
     */
    public void setColorBgLayoutParent(int position, LinearLayout mLayoutParent) {
        if (position % 2 == 0) {
            mLayoutParent.setBackgroundColor(mAct.getResources().getColor(R.color.cl_primary_200));
        } else {
            mLayoutParent.setBackgroundColor(mAct.getResources().getColor(R.color.cl_primary_default));
        }
    }

    class ReceiptViewHolder extends RecyclerView.ViewHolder {
        /**
         * mBtnPayment is a TextView used as the payment button.
         */
        TextView mTvName, mTvPeriod, mTvTotalAmount, mTvNote, mBtnPayment;
        LinearLayout mLayoutParent;

        public ReceiptViewHolder(View v) {
            super(v);
            mTvName = (TextView) v.findViewById(R.id.tv_name);
            // The name colour is set once at creation; other texts keep their layout colours.
            AppLayoutControl.setTextColorPrimary(mAct, mTvName);
            mTvPeriod = (TextView) v.findViewById(R.id.tv_period);
            mTvTotalAmount = (TextView) v.findViewById(R.id.tv_total_amount);
            mTvNote = (TextView) v.findViewById(R.id.tv_note);
            mBtnPayment = (TextView) v.findViewById(R.id.btn_payment);
            mLayoutParent = (LinearLayout) v.findViewById(R.id.layout_receipt_parent);
        }
    }
}
