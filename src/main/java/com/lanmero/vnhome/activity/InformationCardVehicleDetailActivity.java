/*
 * Shows one vehicle or service card, which arrives as a JSON extra, and lets the user ask for a
 * remake of it or delete it. preView parses the extra into objVehicleAndService. It fills either
 * the service or the vehicle layout from the have-detail value, and it sets up the remake checkbox
 * from the status value. Both network methods later read the same object. Remake is sent from the
 * register button only after the checkbox has set canRemake, while delete goes through a confirm
 * dialog. Offline, each method opens a no-network screen with request code 2 or 3, and
 * onActivityResult retries the matching call when that screen returns.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appobject.ObjVehicleAndService;
import com.lanmero.vnhome.appobject.request.ObjRequestSuccess;
import com.lanmero.vnhome.dialog.AlertCancelDialog;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewApartment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import org.json.JSONObject;

public class InformationCardVehicleDetailActivity extends BaseActivity implements View.OnClickListener {
    private InformationCardVehicleDetailActivity mAct;
    private TextView mTvType;
    private TextView mTvPlate;
    private TextView mTvAutomaker;
    private TextView mTvNameCard;
    private LinearLayout mLayoutVehicle;
    private LinearLayout mLayoutService;
    private TextView mBtnRegistration;
    private ImageView mBtnDel;
    private ObjVehicleAndService objVehicleAndService;
    private int mIdRelationship;
    private TextView mTvReMake;
    private AppCompatCheckBox mCbReMake;
    private JSONObject mParamRemake;
    /**
     * Only the checkbox listener sets this flag, and that listener is attached only when the
     * status is neither "3" nor "2". For those two statuses the flag stays false and the register
     * button does nothing.
     */
    private boolean canRemake = false;

    @Override
    public int viewId() {
        return R.layout.activity_information_card_vehicle_detail;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.card_vehicle);
        setClickBackButton();
        mTvType = (TextView) findViewById(R.id.tv_card_vehicle_type);
        mTvPlate = (TextView) findViewById(R.id.tv_vehicle_plate);
        mTvAutomaker = (TextView) findViewById(R.id.tv_vehicle_automaker);
        mTvNameCard = (TextView) findViewById(R.id.tv_name_card);
        mLayoutVehicle = (LinearLayout) findViewById(R.id.layout_vehicle);
        mLayoutService = (LinearLayout) findViewById(R.id.layout_service);
        RelativeLayout layoutRemake = (RelativeLayout) findViewById(R.id.layout_remake_card);

        Bundle dataBundle = getIntent().getExtras();
        if (dataBundle != null) {
            // The card comes in as a JSON string and is parsed with the inherited mGson, so its
            // fields are whatever the caller serialized.
            objVehicleAndService = mGson.fromJson(dataBundle.getString("PUT_VEHICLE_AND_SERVICE"), ObjVehicleAndService.class);

            AppLog.error(objVehicleAndService.toString());
            AppLog.error("" + objVehicleAndService.getInfo1());
            // Bundle.getInt gives 0 when the key is absent. A non-zero value hides the delete,
            // remake and register controls further down.
            mIdRelationship = dataBundle.getInt("PUT_MEMBER_ID_RELATIONSHIP");
            mTvType.setText(objVehicleAndService.getServiceName());
            // A have-detail value of "2" shows the service layout, with info2 as the card name.
            // Any other value shows the vehicle layout, with info1 as the plate and info2 as the
            // automaker. In both layouts a null field is shown as empty text.
            if (objVehicleAndService.getHaveDetail().equals("2")) {
                mLayoutService.setVisibility(View.VISIBLE);
                if (objVehicleAndService.getInfo2() == null) {
                    mTvNameCard.setText("");
                } else {
                    mTvNameCard.setText(objVehicleAndService.getInfo2());
                }
            } else {
                mLayoutVehicle.setVisibility(View.VISIBLE);
                if (objVehicleAndService.getInfo1() == null) {
                    mTvPlate.setText("");
                } else {
                    mTvPlate.setText(objVehicleAndService.getInfo1());
                }

                if (objVehicleAndService.getInfo2() == null) {
                    mTvAutomaker.setText("");
                } else {
                    mTvAutomaker.setText(objVehicleAndService.getInfo2());
                }
            }
        }

        mBtnRegistration = (TextView) findViewById(R.id.tv_register);
        mBtnRegistration.setOnClickListener(this);
        // The button starts in its disabled style and switches to the enabled style only when the
        // remake checkbox is checked.
        AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnRegistration, false);

        mTvReMake = (TextView) findViewById(R.id.tv_change_remake);
        mCbReMake = (AppCompatCheckBox) findViewById(R.id.cb_remake);
        AppLayoutControl.setCheckBox(mAct, mCbReMake);
        // Status "3" shows the checkbox checked, disabled and in the remake style. Status "2"
        // shows it unchecked and disabled. In both cases the label is greyed. Only other statuses
        // let the user toggle it.
        if (objVehicleAndService.getStatus().equals("3")) {
            AppLayoutControl.setCheckBoxRemakeCard(mAct, mCbReMake);
            mCbReMake.setEnabled(false);
            mCbReMake.setChecked(true);
            AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnRegistration, false);
            mTvReMake.setTextColor(mAct.getResources().getColor(R.color.grey_cc));
        } else if (objVehicleAndService.getStatus().equals("2")) {
            mCbReMake.setEnabled(false);
            mCbReMake.setChecked(false);
            AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnRegistration, false);
            mTvReMake.setTextColor(mAct.getResources().getColor(R.color.grey_cc));

        } else {
            mCbReMake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener runs after the toggle, so isChecked already holds the new
                    // state. canRemake and the button style are kept equal to it.
                    if (mCbReMake.isChecked()) {
                        canRemake = true;
                        AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnRegistration, true);
                    } else {
                        canRemake = false;
                        AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnRegistration, false);
                    }
                }
            });
        }

        mBtnDel = (ImageView) findViewById(R.id.btn_del);
        mBtnDel.setOnClickListener(this);

        // When the card is viewed through a relationship, all editing controls are hidden, leaving
        // a read-only view.
        if (mIdRelationship != 0) {
            mBtnDel.setVisibility(View.GONE);
            layoutRemake.setVisibility(View.GONE);
            mBtnRegistration.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, because all setup and data binding happen in preView.
     */
    @Override
    public void fillView() {

    }

    /**
     * Sends the card id and have-detail value with the user token. Status code 0 shows the server
     * message, and confirming that dialog sets result 600 and closes the screen so the caller can
     * reload. Any other code only shows the message and keeps the screen open.
     */
    public void deleteVehicleAndCard() {
        if (!InternetConnection.isOnline(mAct)) {
            // Request code 2 matches the retry branch in onActivityResult that calls this method
            // again.
            AppUtils.noNetworkActivity(mAct, 2);
            return;
        }

        NetworkControllerNewApartment.deleteVehicleAndCard(mAct, AppUtils.getUserToken(mAct), objVehicleAndService.getId(), objVehicleAndService.getHaveDetail(), new NetworkListener() {
            @Override
            public void onNetSuccess(String response) {
                ObjRequestSuccess objRequestSuccess = mGson.fromJson(response, ObjRequestSuccess.class);

                if (objRequestSuccess.getStatusCode() == 0) {
                    DialogController.customDialogAgree(mAct, objRequestSuccess.getMessage(), new IClick() {
                        @Override
                        public void onClick() {
                            setResult(600);
                            finish();
                        }
                    });
                } else {
                    DialogController.customDialogAgree(mAct, objRequestSuccess.getMessage(), null);
                }
            }

            @Override
            public void onNetError(VolleyError error) {
                // Network errors go to the shared handler with no extra callback, so the screen
                // stays as it is.
                BaseNetworkControllerRequest.catchErr(error, mAct, null);
            }
        });
    }

    /**
     * Same flow as the delete, but the id and have-detail value travel in a JSON body. Request
     * code 3 selects the retry branch.
     */
    public void remakeVehicleAndCard() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 3);
            return;
        }

        // A new body is built on every call, so a retry never reuses stale parameters. If put
        // fails, the exception is ignored and the request still goes out with whatever was added.
        mParamRemake = new JSONObject();
        try {
            mParamRemake.put("id", objVehicleAndService.getId());
            mParamRemake.put("have_detail", objVehicleAndService.getHaveDetail());
        } catch (Exception e) {

        }
        NetworkControllerNewApartment.remakeVehicleAndCard(mAct, AppUtils.getUserToken(mAct), mParamRemake, new NetworkListener() {
            @Override
            public void onNetSuccess(String response) {
                ObjRequestSuccess objRequestSuccess = mGson.fromJson(response, ObjRequestSuccess.class);
                if (objRequestSuccess.getStatusCode() == 0) {
                    DialogController.customDialogAgree(mAct, objRequestSuccess.getMessage(), new IClick() {
                        @Override
                        public void onClick() {
                            setResult(600);
                            finish();
                        }
                    });
                } else {
                    DialogController.customDialogAgree(mAct, objRequestSuccess.getMessage(), null);
                }
            }

            @Override
            public void onNetError(VolleyError error) {
                BaseNetworkControllerRequest.catchErr(error, mAct, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                // Remake is sent only while canRemake is true. A tap in any other state is ignored
                // silently.
                if (canRemake) {
                    remakeVehicleAndCard();
                }
                break;
            case R.id.btn_del:
                // The delete request starts only from the dialog's callback, never directly from
                // the tap.
                new AlertCancelDialog(mAct, mAct.getResources().getString(R.string.warning_delete_vehicle_card), mAct.getResources().getString(R.string.del), mAct.getResources().getString(R.string.cancel), new IClick() {
                    @Override
                    public void onClick() {
                        deleteVehicleAndCard();
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked here, so returning from the no-network screen always
        // retries. The wait is 500 ms on the main thread, and any exception, including an
        // interrupt, is dropped.
        switch (requestCode) {
            case 2:
                try {
                    Thread.sleep(500);
                    deleteVehicleAndCard();
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    Thread.sleep(500);
                    remakeVehicleAndCard();
                } catch (Exception e) {

                }
                break;
        }
    }
}
