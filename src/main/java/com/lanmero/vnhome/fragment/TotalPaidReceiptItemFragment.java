/*
 * Shows the detail lines of one paid receipt in a RecyclerView. The receipt arrives as a JSON
 * string in the arguments. preView restores that string and sets up the list, and fillView parses
 * it once into an adapter and reattaches that adapter on later calls, relying on the list view
 * found in preView.
 */
package com.lanmero.vnhome.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.TotalPaidReceiptAdapter;
import com.lanmero.vnhome.appobject.ObjReceiptPay;
import com.lanmero.vnhome.fragment.base.BaseLazyFragment;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;

public class TotalPaidReceiptItemFragment extends BaseLazyFragment implements View.OnClickListener {
    private Activity mAct;
    private ObjReceiptPay objReceiptPay;
    private TotalPaidReceiptAdapter mTotalBillPaidAdapter;
    private RecyclerView mListUnPaid;
    private String mData;
    private boolean firstLoading = true;
    private static final String ARG_DATA = "data";

    public static TotalPaidReceiptItemFragment newInstance(Activity mAct, String mData) {
        TotalPaidReceiptItemFragment request = new TotalPaidReceiptItemFragment();
        request.mAct = mAct;
        request.mData = mData;
        Bundle args = new Bundle();
        args.putString(ARG_DATA, mData);
        request.setArguments(args);
        return request;
    }

    @Override
    public void preView() {
        // objReceiptPay is cleared on every preView, but firstLoading stays false after the first
        // parse, so later fillView calls reuse the existing adapter instead of parsing mData
        // again.
        objReceiptPay = null;
        mAct = getActivity();
        if (getArguments() != null) {
            mData = getArguments().getString(ARG_DATA);
        }
        mListUnPaid = (RecyclerView) getView().findViewById(R.id.list_unpaid_bill);
        mListUnPaid.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        mListUnPaid.setNestedScrollingEnabled(false);
    }

    @Override
    public void fillView() {
        if (objReceiptPay == null && firstLoading) {
            firstLoading = false;
            objReceiptPay = mGson.fromJson(mData, ObjReceiptPay.class);
            mTotalBillPaidAdapter = new TotalPaidReceiptAdapter(mAct, objReceiptPay.getDetail());
        }
        if (mTotalBillPaidAdapter != null) {
            mListUnPaid.setAdapter(mTotalBillPaidAdapter);
            // group_viewpager is only made visible once an adapter exists, so before the first
            // parse it keeps whatever visibility the layout gives it.
            getView().findViewById(R.id.group_viewpager).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int viewId() {
        return R.layout.fragment_totalpaid_receipt_item;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
