/*
 * Shows the unpaid receipts of one apartment in two lists, NCC receipts and BQL receipts, loaded
 * from the server the first time fillView runs. Each NCC row's pay button builds a JSON body into
 * the shared paramsPayment field and then calls payForNCC, which sends it and reloads the list
 * when the call finishes. Each BQL row without a pay method opens PaymentActivity with that
 * receipt's id and amount. When offline, the codes 3 and 4 passed to noNetworkFragment are the
 * request codes that onActivityResult handles, so the list load or the NCC payment is retried
 * after a half-second wait.
 */
package com.lanmero.vnhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.PaymentActivity;
import com.lanmero.vnhome.appinterface.IFinish;
import com.lanmero.vnhome.appobject.ObjReceiptPay;
import com.lanmero.vnhome.appobject.ObjReceiptPayDetail;
import com.lanmero.vnhome.appobject.request.ObjListPaidReceiptRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseLazyFragment;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewReceipt;
import com.lanmero.vnhome.sharedpref.SharePref;
import com.lanmero.vnhome.utility.AppCallApi;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class TotalUnPaidReceiptFragment extends BaseLazyFragment implements View.OnClickListener {
    private Activity mAct;
    private int paramIdApartment;
    private SharePref sharePref;
    /**
     * Written by each NCC pay click and read by payForNCC. Because it is a field, a retry under
     * request code 4 resends the body of the last click.
     */
    private JSONObject paramsPayment;
    private ScrollView mListUnPaidReceipt;
    private LinearLayout mLayoutListNCC, mLayoutListBQL;
    private LinearLayout mLayoutNoBill;
    private TextView mTvNoBill;


    /**
     * The apartment id is also kept in the arguments, so a fragment rebuilt by the system keeps
     * it; preView takes the activity again.
     */
    public static TotalUnPaidReceiptFragment newInstance(Activity mAct, int paramIdApartment) {
        TotalUnPaidReceiptFragment fragment = new TotalUnPaidReceiptFragment();
        fragment.mAct = mAct;
        fragment.paramIdApartment = paramIdApartment;
        Bundle args = new Bundle();
        args.putInt("id_apartment", paramIdApartment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes fillView fetch the list only once per fragment instance. Later reloads come only from
     * a finished NCC payment or a retry under request code 3.
     */
    private boolean firstLoading = true;

    @Override
    public int viewId() {
        return R.layout.fragment_unpaid_receipt;
    }

    @Override
    public void preView() {
        mAct = getActivity();
        // Reads the id from the arguments rather than trusting the field, so it needs the Bundle
        // that newInstance sets.
        paramIdApartment = getArguments().getInt("id_apartment");
        sharePref = new SharePref(mAct);
        mListUnPaidReceipt = (ScrollView) getView().findViewById(R.id.frm_un_paid_content_id);
        mLayoutListNCC = (LinearLayout) getView().findViewById(R.id.frm_un_paid_list_ncc_id);
        mLayoutListBQL = (LinearLayout) getView().findViewById(R.id.frm_un_paid_list_bql_id);
        mLayoutNoBill = (LinearLayout) getView().findViewById(R.id.frm_receipt_layout_notify_id);
        mTvNoBill = (TextView) getView().findViewById(R.id.frm_receipt_layout_text_notify_id);

        AppLayoutControl.setImage(mAct, (ImageView) getView().findViewById(R.id.frm_un_paid_ncc_img_id), R.drawable.icon_new_electron_bill);
    }

    @Override
    public void fillView() {
        if (firstLoading) {
            firstLoading = false;
            getListUnpaidReceipt();
        }
    }

    public void getListUnpaidReceipt() {
        if (!InternetConnection.isOnline(mAct)) {
            // Code 3 is handled in onActivityResult, which calls this method again.
            AppUtils.noNetworkFragment(mAct, this, 3);
        } else {
            NetworkControllerNewReceipt.getListUnpaidReceipt(mAct, AppUtils.getUserToken(mAct), paramIdApartment, new NetworkListener() {
                @Override
                public void onNetSuccess(String response) {
                    // The view is gone once the screen is left or recreated.
                    if (getView() == null) return;
                    ObjListPaidReceiptRequestSuccess Res = mGson.fromJson(response, ObjListPaidReceiptRequestSuccess.class);
                    // Status 0 builds both lists, status 2 means the apartment has no bills, and
                    // any other status shows the server message in a dialog.
                    if (Res.getStatusCode() == 0) {
                        // Both lists are emptied first, so a reload after a payment replaces the
                        // rows instead of adding them a second time.
                        mLayoutListNCC.removeAllViews();
                        mLayoutListBQL.removeAllViews();
                        // running row index, shared by both lists so the background colors alternate across them
                        int i = 0;
                        if (Res.getPayload().getProviderReceipts().size() > 0) {
                            getView().findViewById(R.id.frm_un_paid_layout_ncc_id).setVisibility(View.VISIBLE);
                            // The loop reuses the shared i, so it leaves i equal to the number of
                            // NCC rows. For example, with 3 NCC rows, i is 3 when the BQL list
                            // starts, and its first row gets the odd-index background color.
                            for (i = 0; i < Res.getPayload().getProviderReceipts().size(); i++) {
                                ObjReceiptPay objReceiptPayProvider = Res.getPayload().getProviderReceipts().get(i);
                                View view = getLayoutInflater().inflate(R.layout.item_unpaid_service_bill, null);
                                TextView tvBillName = view.findViewById(R.id.item_un_paid_service_tv_bill_name_id);
                                AppLayoutControl.setTextColorPrimary(mAct, tvBillName);
                                TextView tvBillPeriod = view.findViewById(R.id.item_un_paid_service_tv_bill_period_id);
                                TextView tvBillPrice = view.findViewById(R.id.item_un_paid_service_tv_bill_price_id);
                                TextView tvBillNote = view.findViewById(R.id.item_un_paid_service_tv_bill_note_id);
                                TextView tvBtnPay = view.findViewById(R.id.item_un_paid_service_tv_pay_btn_id);
                                LinearLayout layoutParent = view.findViewById(R.id.item_un_paid_service_layout_parent_id);

                                tvBillName.setText(objReceiptPayProvider.getFeeName());
                                tvBillPeriod.setText(mAct.getResources().getString(R.string.fee_month) + " " + objReceiptPayProvider.getPeriod());
                                tvBillPrice.setText(AppUtils.formatDoubleMoneyWithVND(mAct, objReceiptPayProvider.getAmount()));

                                // A null note hides the note line entirely, so the row shows no
                                // empty gap.
                                if (objReceiptPayProvider.getNote() == null) {
                                    tvBillNote.setText("");
                                    tvBillNote.setVisibility(View.GONE);
                                } else {
                                    tvBillNote.setText(objReceiptPayProvider.getNote());
                                    tvBillNote.setVisibility(View.VISIBLE);
                                }

                                AppLayoutControl.setBtn10Primary(mAct, tvBtnPay);

                                tvBtnPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // A fresh object on each click keeps optional keys
                                            // such as f1 or customer_code from one receipt out of
                                            // the next payment body.
                                            paramsPayment = new JSONObject();
                                            paramsPayment.put("total_amount", objReceiptPayProvider.getAmount());
                                            paramsPayment.put("id_receipt", objReceiptPayProvider.getId());
                                            paramsPayment.put("created_by", AppUtils.getUserFullName(mAct));
                                            paramsPayment.put("mobile", AppUtils.getUserPhoneNumber(mAct));
                                            // f1, f2, f3 and customer_code are added only when the
                                            // receipt carries them; amount, receipt id, user name
                                            // and phone are always sent.
                                            if (objReceiptPayProvider.getF1() != null) {
                                                paramsPayment.put("f1", objReceiptPayProvider.getF1());
                                            }
                                            if (objReceiptPayProvider.getF2() != null) {
                                                paramsPayment.put("f2", objReceiptPayProvider.getF2());
                                            }
                                            if (objReceiptPayProvider.getF3() != null) {
                                                paramsPayment.put("f3", objReceiptPayProvider.getF3());
                                            }
                                            if (objReceiptPayProvider.getCustomerCode() != null) {
                                                paramsPayment.put("customer_code", objReceiptPayProvider.getCustomerCode());
                                            }
                                            AppLog.error(paramsPayment.toString());
                                        } catch (Exception e) {
                                            AppLog.error(e.toString());
                                        }
                                        payForNCC();
                                    }
                                });

                                setColorBgLayoutParent(i, layoutParent);

                                mLayoutListNCC.addView(view);
                            }
                        }

                        if (Res.getPayload().getManagerReceipts().size() > 0) {
                            getView().findViewById(R.id.frm_un_paid_layout_bql_id).setVisibility(View.VISIBLE);
                            for (int k = 0; k < Res.getPayload().getManagerReceipts().size(); k++) {
                                ObjReceiptPay objReceiptPayManager = Res.getPayload().getManagerReceipts().get(k);
                                View view = (View) getLayoutInflater().inflate(R.layout.item_unpaid_building_bill, null);
                                AppCompatCheckBox cBoxSelectBill = view.findViewById(R.id.item_un_paid_building_cb_select_id);
                                // The selection checkbox is hidden, so each BQL receipt is paid on
                                // its own through its own button.
                                cBoxSelectBill.setVisibility(View.GONE);
                                TextView tvBillPeriod = view.findViewById(R.id.item_un_paid_service_tv_bill_period_id);
                                TextView tvBillMethodPay = view.findViewById(R.id.item_un_paid_building_tv_bill_method_id);
                                AppLayoutControl.setTextColorPrimary(mAct, tvBillPeriod);
                                TextView tvBillPrice = view.findViewById(R.id.item_un_paid_service_tv_bill_price_id);
                                LinearLayout mLayoutListItem = view.findViewById(R.id.item_un_paid_building_layout_list_item_id);
                                LinearLayout layoutParent = view.findViewById(R.id.item_un_paid_service_layout_parent_id);

                                TextView tvBillPayNow = view.findViewById(R.id.item_un_paid_service_tv_pay_btn_id);

                                // A receipt that already has a pay method shows that method's name
                                // in place of the pay button, so only receipts with no method can
                                // be paid from here.
                                if (objReceiptPayManager.getPayMethod() == null) {
                                    tvBillMethodPay.setText("");
                                    tvBillMethodPay.setVisibility(View.GONE);
                                    tvBillPayNow.setVisibility(View.VISIBLE);
                                } else {
                                    tvBillMethodPay.setText(objReceiptPayManager.getPayMethodName());
                                    tvBillMethodPay.setVisibility(View.VISIBLE);
                                    tvBillPayNow.setVisibility(View.GONE);
                                }
                                tvBillPeriod.setText(mAct.getResources().getString(R.string.fee_month) + " " + objReceiptPayManager.getPeriod());
                                tvBillPrice.setText(AppUtils.formatDoubleMoneyWithVND(mAct, objReceiptPayManager.getTotalAmount()));


                                ArrayList<ObjReceiptPayDetail> detail = objReceiptPayManager.getDetail();
                                // Each fee line of the receipt is added under it with the amount
                                // shown without currency, while the receipt total above uses the
                                // currency format.
                                for (int j = 0; j < detail.size(); j++) {
                                    View v = getLayoutInflater().inflate(R.layout.item_bill_childs, null);
                                    TextView textName = v.findViewById(R.id.item_bill_childs_text_name_id);
                                    TextView textPrice = v.findViewById(R.id.item_bill_childs_text_money_id);

                                    textName.setText(detail.get(j).getFeeName());
                                    textPrice.setText(AppUtils.formatDoubleMoneyDoubleNoVND(detail.get(j).getAmount()));
                                    mLayoutListItem.addView(v);
                                }

                                AppLayoutControl.setBtn10Primary(mAct, tvBillPayNow);

                                tvBillPayNow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppLog.error(objReceiptPayManager.getTotalAmount() + "");
                                        // PaymentActivity takes an integer list of ids, so this
                                        // single receipt's id is sent as a list of one.
                                        ArrayList<Integer> arrayIdBill = new ArrayList<>();
                                        arrayIdBill.clear();
                                        arrayIdBill.add(objReceiptPayManager.getId());
                                        Intent i = new Intent(mAct, PaymentActivity.class);
                                        i.putExtra("PUT_PAYMENT_BILL", String.format(mAct.getResources().getString(R.string.mess_payment_bill), ""));
                                        i.putExtra("PUT_PAYMENT_TYPE", "TYPE_PAYMENT_FOR_BQL");
                                        // The cast to int drops any fraction of the total; for
                                        // example, 150000.75 is sent as 150000.
                                        i.putExtra("PUT_PAYMENT_MONEY", (int) objReceiptPayManager.getTotalAmount());
                                        i.putIntegerArrayListExtra("PUT_PARAMS_PAYMENT", arrayIdBill);
                                        // The activity starts PaymentActivity, so the result for
                                        // request code 600 goes to the activity and is not handled
                                        // by this fragment's switch, which covers only 3 and 4.
                                        mAct.startActivityForResult(i, 600);

                                    }
                                });

                                // Uses the running index before incrementing it, so the colors
                                // keep alternating from where the NCC list stopped.
                                setColorBgLayoutParent(i, layoutParent);
                                mLayoutListBQL.addView(view);
                                i++;
                            }

                        }
                        mListUnPaidReceipt.setVisibility(View.VISIBLE);
                    } else if (Res.getStatusCode() == 2) {
                        // Hides the receipt rows and shows only the no-bill notice in their place.
                        mListUnPaidReceipt.setVisibility(View.GONE);
                        mLayoutNoBill.setVisibility(View.VISIBLE);
                        mTvNoBill.setText(mAct.getResources().getString(R.string.notify_have_not_bill));
                    } else {
                        DialogController.customDialogAgree(mAct, Res.getMessage(), null);
                    }
                    // The parent layout is shown for every status, including the error dialog
                    // case; status 2 hides the rows of an earlier answer, leaving only the notice.
                    getView().findViewById(R.id.frm_un_paid_layout_parent_id).setVisibility(View.VISIBLE);
                }

                @Override
                public void onNetError(VolleyError error) {
                    // Network errors are passed to the shared handler, and the layout visibility
                    // is left as it was.
                    BaseNetworkControllerRequest.catchErr(error, mAct, null);
                }
            });
        }
    }

    /**
     * Even indexes get white and odd indexes get the background color, so index 0 is white, 1 is
     * background, 2 is white.
     */
    public void setColorBgLayoutParent(int i, LinearLayout mLayoutItemUnPaid) {
        if (i % 2 == 0) {
            mLayoutItemUnPaid.setBackgroundColor(mAct.getResources().getColor(R.color.white));
        } else {
            mLayoutItemUnPaid.setBackgroundColor(mAct.getResources().getColor(R.color.background));
        }
    }

    /**
     * Sends the body held in paramsPayment, so it must follow a pay click that has filled that
     * field. Code 4 brings a retry back here through onActivityResult.
     */
    public void payForNCC() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkFragment(mAct, this, 4);
        } else {
            AppCallApi.payForNCC(mAct, paramsPayment, new IFinish() {
                @Override
                public void onFinish() {
                    // Reloads the list once the payment call finishes, so a paid receipt drops out
                    // of the NCC rows.
                    getListUnpaidReceipt();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Waits half a second on the calling thread before reloading; any exception from the
            // wait or the reload is swallowed.
            case 3:
                try {
                    Thread.sleep(500L);
                    getListUnpaidReceipt();
                } catch (Exception e) {
                }
                break;

            // Same wait, then resends the last payment body built by an NCC pay click.
            case 4:
                try {
                    Thread.sleep(500L);
                    payForNCC();
                } catch (Exception e) {
                }
                break;

        }
    }
}
