/*
 * Lists receipts for one of the user's apartments and pays a single receipt when its row is
 * tapped, calling AppCallApi.payForNCC directly instead of opening a separate payment screen. A
 * row tap builds the JSON body in paramsPayment from that receipt and the user's profile, then
 * calls payForNCC. When the payment call finishes, the list reloads. Because paramsPayment is a
 * field, a retry after the no-network screen (request 3) resends the body from the last tap. The
 * shared layout's payment button is hidden because each row pays itself.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.adapter.ListReceiptPayNCCAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IFinish;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjReceiptPay;
import com.lanmero.vnhome.appobject.request.ObjListReceiptPayRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.dialog.RoomDialog;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewReceipt;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.sharedpref.SharePref;
import com.lanmero.vnhome.utility.AppCallApi;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class PaymentForNCCActivity extends BaseAppcompatActivity implements View.OnClickListener {

    private PaymentForNCCActivity mAct;
    private ListReceiptPayNCCAdapter mListReceiptPayNCCAdapter;
    private ArrayList<ObjApartments> mListApartment;
    private ArrayList<ObjReceiptPay> mArrayReceiptPay;
    private ArrayList<Integer> mArrayReceiptPosition;
    private int mCurrentRoomPosition = 0;
    private String mVisibleNameApartment;
    private TextView mTvListRoom;
    private int mParamIdApartment;
    private RecyclerView mBillList;
    private LinearLayout mLayoutBillFailed;
    private RelativeLayout mLayoutBillList;
    private int mParamMoney = 0;
    private SharePref sharePref;
    /**
     * Body of the last tapped receipt; payForNCC reads it, including when it retries from
     * onActivityResult.
     */
    private JSONObject paramsPayment;

    @Override
    public int viewId() {
        return R.layout.activity_payment_receipt;
    }

    @Override
    public void preView() {
        mAct = this;
        sharePref = new SharePref(mAct);
        
        setClickBackButton();

        mArrayReceiptPosition = new ArrayList<>();
        mArrayReceiptPay = new ArrayList<>();
        mListApartment = AppUtils.getUserApartments(mAct);
        mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
        // Assumes the user has at least one apartment; with an empty list, get(0) throws.
        mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();

        // ----- Show name Room List -----
        mTvListRoom = (TextView) findViewById(R.id.txtListRoom);
        mTvListRoom.setOnClickListener(this);
        AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);
        mBillList = (RecyclerView) findViewById(R.id.listBill);
        mBillList.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        mBillList.setNestedScrollingEnabled(false);
        mLayoutBillFailed = (LinearLayout) findViewById(R.id.layoutTextBillStatus);
        mLayoutBillList = (RelativeLayout) findViewById(R.id.layoutBillList);
        // The shared layout's multi-select payment button is hidden here, since a tap on a row
        // starts its payment.
        findViewById(R.id.btnPayment).setVisibility(View.GONE);

        AppLayoutControl.setTextColorPrimary(mAct, (TextView) findViewById(R.id.actionBarTitle));
        AppLayoutControl.setImage(mAct, (ImageView) findViewById(R.id.icon_receipt_pay), R.drawable.ic_receipt);
    }

    @Override
    public void fillView() {
        getListPayForNCC();
    }

    public void getListPayForNCC() {
        if (!InternetConnection.isOnline(mAct)) {
            // Request code 2 routes back to the case-2 branch of onActivityResult, which retries
            // the list fetch.
            AppUtils.noNetworkActivity(mAct, 2);
        } else {
            NetworkControllerNewReceipt.getListReceiptPayForProvider(mAct, AppUtils.getUserToken(mAct), mParamIdApartment, new NetworkListener() {
                @Override
                public void onNetSuccess(String response) {
                    ObjListReceiptPayRequestSuccess objRequest = mGson.fromJson(response, ObjListReceiptPayRequestSuccess.class);
                    // There is no selection state on this screen, so a successful response only
                    // swaps the rows and the adapter.
                    if (objRequest.getStatusCode() == 0) {
                        mArrayReceiptPay.clear();
                        mArrayReceiptPay = objRequest.getPayload();
                        // These calls end with the bill list shown and the status panel hidden.
                        mLayoutBillList.setVisibility(View.GONE);
                        mLayoutBillFailed.setVisibility(View.VISIBLE);
                        mLayoutBillList.setVisibility(View.VISIBLE);
                        mLayoutBillFailed.setVisibility(View.GONE);
                        // The adapter reports a single tapped position instead of checkbox
                        // changes.
                        mListReceiptPayNCCAdapter = new ListReceiptPayNCCAdapter(mAct, mArrayReceiptPay, new IClickWithPosition() {
                            @Override
                            public void onClickName(int position) {
                                try {
                                    // A fresh object for each tap, so optional keys such as f2
                                    // from an earlier receipt do not carry over into this body.
                                    paramsPayment = new JSONObject();
                                    // The amount comes from getAmount, while the BQL screen sums
                                    // getTotalAmount.
                                    paramsPayment.put("total_amount", mArrayReceiptPay.get(position).getAmount());
                                    paramsPayment.put("id_receipt", mArrayReceiptPay.get(position).getId());
                                    paramsPayment.put("created_by", AppUtils.getUserFullName(mAct));
                                    paramsPayment.put("mobile", AppUtils.getUserPhoneNumber(mAct));
                                    // The optional fields f1, f2, f3 and customer_code are added
                                    // only when non-null, so absent values are left out of the
                                    // body rather than sent as null.
                                    if (mArrayReceiptPay.get(position).getF1() != null) {
                                        paramsPayment.put("f1", mArrayReceiptPay.get(position).getF1());
                                    }
                                    if (mArrayReceiptPay.get(position).getF2() != null) {
                                        paramsPayment.put("f2", mArrayReceiptPay.get(position).getF2());
                                    }
                                    if (mArrayReceiptPay.get(position).getF3() != null) {
                                        paramsPayment.put("f3", mArrayReceiptPay.get(position).getF3());
                                    }
                                    if (mArrayReceiptPay.get(position).getCustomerCode() != null) {
                                        paramsPayment.put("customer_code", mArrayReceiptPay.get(position).getCustomerCode());
                                    }
                                    // Writes the whole request body to the log at error level.
                                    AppLog.error(paramsPayment.toString());
                                } catch (Exception e) {
                                }

                                // Sends the body just built for this row.
                                payForNCC();
                            }
                        });
                        mBillList.setAdapter(mListReceiptPayNCCAdapter);
                    } else if (objRequest.getStatusCode() == 2) {
                        // Status 2 replaces the list with the status panel.
                        mLayoutBillList.setVisibility(View.GONE);
                        mLayoutBillFailed.setVisibility(View.VISIBLE);
                    } else {
                        // Any other status shows the server's message in a dialog.
                        DialogController.customDialogAgree(mAct, objRequest.getMessage(), null);
                    }
                }

                @Override
                public void onNetError(VolleyError error) {
                    BaseNetworkControllerRequest.catchErr(error, mAct, null);
                }
            });
        }
    }

    public void payForNCC(){
        if (!InternetConnection.isOnline(mAct)) {
            // Request code 3, not 2, so onActivityResult retries the payment with the stored
            // paramsPayment instead of refetching the list.
            AppUtils.noNetworkActivity(mAct, 3);
        } else {
            AppCallApi.payForNCC(mAct, paramsPayment, new IFinish() {
                @Override
                public void onFinish() {
                    // After the payment call reports finish, the current apartment's list is
                    // fetched again.
                    getListPayForNCC();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtListRoom) {
            new RoomDialog(mAct, getResources().getString(R.string.title_payment_room), mListApartment, mVisibleNameApartment, new IClickWithPosition() {
                @Override
                public void onClickName(int position) {
                    // Choosing the room already shown does nothing, so there is no reload.
                    if (mCurrentRoomPosition != position) {
                        mCurrentRoomPosition = position;
                        mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
                        mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
                        AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);
                        getListPayForNCC();
                    }
                }
            }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                try {
                    // Waits half a second on the calling thread before retrying the list fetch.
                    Thread.sleep(500);
                    getListPayForNCC();
                } catch (Exception ex) {
                }
                break;
            case 3:
                try {
                    // Waits half a second, then resends the last built paramsPayment.
                    Thread.sleep(500);
                    payForNCC();
                } catch (Exception ex) {
                }
                break;
        }
    }
}
