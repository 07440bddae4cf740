/*
 * Lists the unpaid receipts for one of the user's apartments, lets the user tick several of them,
 * and sends their summed amount and ids to PaymentActivity. preView picks the first apartment and
 * binds the views, and fillView starts getListPayForBQL, which fetches the list and rebuilds the
 * adapter on each response. The adapter and this class share mArrayReceiptPosition, a list of row
 * positions that are ticked. hadPayment tracks whether that list is non-empty and decides whether
 * the payment button does anything. The list reloads after a room change, after returning from the
 * no-network screen (request 2), and after a payment result of 600.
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
import com.lanmero.vnhome.adapter.ListReceiptPayBQLAdapter;
import com.lanmero.vnhome.appinterface.IClickCheckBox;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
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
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PaymentForBQLActivity extends BaseAppcompatActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the Context inside anonymous listeners, where `this` would be
     * the listener.
     */
    private PaymentForBQLActivity mAct;

    private ListReceiptPayBQLAdapter mListReceiptPayBQLAdapter;

    private ArrayList<ObjApartments> mListApartment;

    private ArrayList<ObjReceiptPay> mArrayReceiptPay;
    /**
     * Adapter positions into mArrayReceiptPay, in the order they were ticked; they only make sense
     * against the list they were ticked on, which is why each reload clears them.
     */
    private ArrayList<Integer> mArrayReceiptPosition;

    /**
     * Index into mListApartment; 0 selects the first apartment on open.
     */
    private int mCurrentRoomPosition = 0;
    private String mVisibleNameApartment;
    private TextView mTvListRoom;
    private TextView mBtnPayment;
    /**
     * Apartment id sent with every list request.
     */
    private int mParamIdApartment;
    /**
     * True only while at least one row is ticked; it gates the payment click.
     */
    private boolean hadPayment = false;

    private RecyclerView mBillList;
    private LinearLayout mLayoutBillFailed;
    private RelativeLayout mLayoutBillList;

    /**
     * Whole-number sum of the ticked receipts' totals, rebuilt on each payment click.
     */
    private int mParamMoney = 0;

    @Override
    public int viewId() {
        return R.layout.activity_payment_receipt;
    }

    @Override
    public void preView() {
        mAct = this;

        setClickBackButton();

        mArrayReceiptPosition = new ArrayList<>();
        mArrayReceiptPay = new ArrayList<>();

        mListApartment = AppUtils.getUserApartments(mAct);
        // Assumes the user has at least one apartment; with an empty list, get(0) throws.
        mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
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

        mBtnPayment = (TextView) findViewById(R.id.btnPayment);
        mBtnPayment.setOnClickListener(this);
        // The button starts in its unselected style because nothing is ticked yet.
        AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnPayment, false);

        AppLayoutControl.setTextColorPrimary(mAct, (TextView) findViewById(R.id.actionBarTitle));
        AppLayoutControl.setImage(mAct, (ImageView) findViewById(R.id.icon_receipt_pay), R.drawable.ic_receipt);
    }

    @Override
    public void fillView() {
        // Fetches the receipts for the apartment chosen in preView.
        getListPayForBQL();
    }

    public void getListPayForBQL() {
        if (!InternetConnection.isOnline(mAct)) {
            // Request code 2 brings the user back to the case-2 branch of onActivityResult, which
            // retries this fetch.
            AppUtils.noNetworkActivity(mAct, 2);
        } else {
            NetworkControllerNewReceipt.getListReceiptPayForManager(mAct, AppUtils.getUserToken(mAct), mParamIdApartment, new NetworkListener() {
                @Override
                public void onNetSuccess(String response) {
                    ObjListReceiptPayRequestSuccess objRequest = mGson.fromJson(response, ObjListReceiptPayRequestSuccess.class);
                    // Status 0 delivers a list and status 2 shows the status panel; both replace
                    // the rows on screen, so any earlier selection is dropped.
                    if (objRequest.getStatusCode() == 0 || objRequest.getStatusCode() == 2) {
                        // A reload (another apartment, or back from a payment) starts with nothing ticked.
                        mArrayReceiptPosition.clear();
                        hadPayment = false;
                        AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnPayment, false);
                    }
                    if (objRequest.getStatusCode() == 0) {
                        mArrayReceiptPay.clear();
                        // The payload list replaces the field, so later clicks and sums read the
                        // new rows.
                        mArrayReceiptPay = objRequest.getPayload();

                        // These calls end with the bill list shown and the status panel hidden.
                        mLayoutBillList.setVisibility(View.GONE);
                        mLayoutBillFailed.setVisibility(View.VISIBLE);
                        mLayoutBillList.setVisibility(View.VISIBLE);
                        mLayoutBillFailed.setVisibility(View.GONE);

                        // A new adapter is built per response, with the selection emptied above.
                        mListReceiptPayBQLAdapter = new ListReceiptPayBQLAdapter(mAct, mArrayReceiptPay, mArrayReceiptPosition, new IClickCheckBox() {
                            @Override
                            public void onClickName(int position, boolean isCheck) {

                                // Keeps mArrayReceiptPosition in step with the checkbox the
                                // adapter reports for this row.
                                if (isCheck) {
                                    mArrayReceiptPosition.add(position);
                                } else {
                                    // removeAll with a list removes every entry equal to the
                                    // Integer value, where remove(int) would remove by index;
                                    // unticking position 3 removes the value 3, not the fourth
                                    // entry.
                                    mArrayReceiptPosition.removeAll(Arrays.asList(position));
                                }

                                // Enables the button style and the hadPayment gate exactly while
                                // the selection is non-empty.
                                if (mArrayReceiptPosition.size() > 0) {
                                    hadPayment = true;
                                    AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnPayment, true);
                                } else {
                                    hadPayment = false;
                                    AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnPayment, false);
                                }
                            }
                        });

                        mBillList.setAdapter(mListReceiptPayBQLAdapter);

                    } else if (objRequest.getStatusCode() == 2) {
                        // Status 2 replaces the list with the status panel and leaves no adapter
                        // rows to tick.
                        mLayoutBillList.setVisibility(View.GONE);
                        mLayoutBillFailed.setVisibility(View.VISIBLE);
                    } else {
                        // Any other status shows the server's message in a dialog.
                        DialogController.customDialogAgree(mAct, objRequest.getMessage(), null);
                    }
                }

                @Override
                public void onNetError(VolleyError error) {
                    // Network failures go to the shared handler with no extra callback.
                    BaseNetworkControllerRequest.catchErr(error, mAct, null);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtListRoom:

                RoomDialog mRoomDialog = new RoomDialog(mAct, getResources().getString(R.string.title_payment_room), mListApartment, mVisibleNameApartment, new IClickWithPosition() {
                    @Override
                    public void onClickName(int position) {

                        // Choosing the room already shown does nothing, so there is no reload.
                        if (mCurrentRoomPosition != position) {
                            mCurrentRoomPosition = position;
                            mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
                            mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
                            AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);
                            // The reload's status 0 or 2 branch clears the old apartment's
                            // selection.
                            getListPayForBQL();
                        }
                    }
                });

                mRoomDialog.show();

                break;

            case R.id.btnPayment:
                // Clicks do nothing while no row is ticked.
                if (hadPayment) {

                    mParamMoney = 0;
                    ArrayList<Integer> mArrayIdReceipt = new ArrayList<>();
                    mArrayIdReceipt.clear();

                    for (int p = 0; p < mArrayReceiptPosition.size(); p++) {

                        // The sum follows tick order and casts after each addition; for example,
                        // ticks at positions [2, 0] with totals 150000.0 and 50000.0 give 150000,
                        // then 200000.
                        mParamMoney = (int) (mParamMoney + mArrayReceiptPay.get(mArrayReceiptPosition.get(p)).getTotalAmount());
                        // The ids are collected in the same tick order as the amounts.
                        mArrayIdReceipt.add(mArrayReceiptPay.get(mArrayReceiptPosition.get(p)).getId());
                    }

                    Intent mIntentReceiptPayment = new Intent(mAct, PaymentActivity.class);
                    // The bill text is the string resource formatted with an empty argument.
                    mIntentReceiptPayment.putExtra("PUT_PAYMENT_BILL", String.format(mAct.getResources().getString(R.string.mess_payment_bql_bill), ""));
                    mIntentReceiptPayment.putExtra("PUT_PAYMENT_TYPE", "TYPE_PAYMENT_FOR_BQL");
                    mIntentReceiptPayment.putExtra("PUT_PAYMENT_MONEY", mParamMoney);
                    mIntentReceiptPayment.putIntegerArrayListExtra("PUT_PARAMS_PAYMENT", mArrayIdReceipt);
                    // Request code 600 is matched in onActivityResult.
                    mAct.startActivityForResult(mIntentReceiptPayment, 600);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                try {
                    // Waits half a second on the calling thread before fetching again after the
                    // no-network screen.
                    Thread.sleep(500);
                    getListPayForBQL();
                } catch (Exception ex) {
                }
                break;
            case 600:
                // Reloads only for result code 600, the same code PaymentWebActivity sets after a
                // successful payment of type TYPE_PAYMENT_FOR_BQL.
                if (resultCode == 600) {
                    getListPayForBQL();
                }
                break;
        }
    }
}
