/*
 * Lists the vehicles and cards registered to one of the user's apartments and opens screens to
 * view or add them. preView picks the first apartment, shows its name, and hides the add button
 * when that apartment has a nonzero relationship id. fillView connects the item and room clicks
 * and starts getVehicleAndService. A successful fetch or an error ends with one of visible, empty
 * or discontinuity showing the list, the no-data view or the discontinuity view. Choosing another
 * room, a result code 600 from the detail or add screens, or a return from the no-network screen
 * each trigger a refetch.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.VehicleAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjVehicleAndService;
import com.lanmero.vnhome.appobject.request.ObjListVehicleAndServiceRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.dialog.RoomDialog;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewApartment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class InformationCardActivity extends BaseActivity implements View.OnClickListener {

    // Common
    private InformationCardActivity mAct;

    // Object
    private ArrayList<ObjVehicleAndService> objVehicleAndServices;
    private VehicleAdapter vehicleAdapter;
    private ArrayList<ObjApartments> mListApartment;

    // Param
    private String mVisibleNameApartment;
    private int mCurrentRoomPosition = 0;
    private int mParamIdApartment;
    /**
     * Copied from the selected apartment and only forwarded to the add screen. It is updated
     * whenever the room changes.
     */
    private int mIsRequiredCardName = 0;

    // View
    private ListView mListVehicle;
    private TextView mTvListRoom;
    private ImageView mBtnAdd;
    private LinearLayout layoutNoData, layoutDiscontinuity;
    private TextView mTvNoData;

    @Override
    public int viewId() {
        return R.layout.information_card_activity;
    }

    @Override
    public void preView() {

        // Common
        mAct = InformationCardActivity.this;
        setActionBarTitle(R.string.informationCard);
        setClickBackButton();

        // Object
        objVehicleAndServices = new ArrayList<>();
        mListApartment = AppUtils.getUserApartments(mAct);
        mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
        mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
        mIsRequiredCardName = mListApartment.get(mCurrentRoomPosition).getIsRequiredCardName();

        // View
        mTvListRoom = (TextView) findViewById(R.id.tvListInformationCardRoom);
        AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);
        AppLayoutControl.setTextColorPrimary(mAct, mTvListRoom);

        layoutNoData = (LinearLayout) findViewById(R.id.viewNoData);
        layoutDiscontinuity = (LinearLayout) findViewById(R.id.viewDiscontinuity);
        mTvNoData = (TextView) findViewById(R.id.tvNoData);
        mTvNoData.setText(mAct.getResources().getString(R.string.emptyInformationCardAPI));

        mListVehicle = (ListView) findViewById(R.id.listVehicle);

        mBtnAdd = (ImageView) findViewById(R.id.btnAdd);
        mBtnAdd.setOnClickListener(this);
        // Check Is Relationship
        if (mListApartment.get(mCurrentRoomPosition).getIdRelationship() != 0) {
            mBtnAdd.setVisibility(View.GONE);
        }

        AppLayoutControl.setImage(mAct, mBtnAdd, R.drawable.ic_icon_plus_product);
        // Application Param
        AppLayoutControl.setImage(mAct, (ImageView) findViewById(R.id.imgViewRegisterBd), R.drawable.ic_icon_information_card_bg);
        AppLayoutControl.setColorBackgroundTablayout(mAct, findViewById(R.id.lnTabLayout));

    }

    @Override
    public void fillView() {

        mListVehicle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mAct, InformationCardVehicleDetailActivity.class);
                // The detail screen gets the item as its toString() text plus the selected
                // apartment's relationship id. Request code 600 routes its result to
                // onActivityResult.
                intent.putExtra("PUT_VEHICLE_AND_SERVICE", objVehicleAndServices.get(position).toString());
                intent.putExtra("PUT_MEMBER_ID_RELATIONSHIP", mListApartment.get(mCurrentRoomPosition).getIdRelationship());
                mAct.startActivityForResult(intent, 600);
            }
        });

        // onClick matches this same id to open the room picker.
        findViewById(R.id.layout_room_card).setOnClickListener(this);
        getVehicleAndService();

    }

    /**
     * Get list vehicle and service
     */
    public void getVehicleAndService() {

        // When offline, request code 2 makes onActivityResult retry this fetch once the no-network
        // screen returns.
        if (!InternetConnection.isOnline(mAct)) AppUtils.noNetworkActivity(mAct, 2);
        else {

            NetworkControllerNewApartment.getListVehicleAndCard(mAct, AppUtils.getUserToken(mAct), mParamIdApartment, new NetworkListener() {
                @Override
                public void onNetSuccess(String response) {

                    ObjListVehicleAndServiceRequestSuccess objRequest = mGson.fromJson(response, ObjListVehicleAndServiceRequestSuccess.class);
                    // The list is cleared and the existing adapter notified before the status is
                    // checked, so the old rows go away for every status. For a status other than 0
                    // or 2, only the dialog appears and view visibility stays as it was.
                    objVehicleAndServices.clear();
                    if (vehicleAdapter != null) vehicleAdapter.notifyDataSetChanged();

                    if (objRequest.getStatusCode() == 0) {

                        objVehicleAndServices.addAll(objRequest.getPayload());
                        visible();
                        // A new adapter is built over the same list on every successful fetch.
                        vehicleAdapter = new VehicleAdapter(mAct, 0, objVehicleAndServices);
                        mListVehicle.setAdapter(vehicleAdapter);

                    } else if (objRequest.getStatusCode() == 2) {

                        // Status 2 means no rows, so empty() shows the no-data text set in
                        // preView.
                        empty();

                    } else {

                        DialogController.customDialogAgree(mAct, objRequest.getMessage(), null);

                    }

                }

                @Override
                public void onNetError(VolleyError error) {

                    BaseNetworkControllerRequest.catchErr(error, mAct, new IError() {
                        @Override
                        public void onError() {
                            // Runs through catchErr's callback. The list is not cleared on this
                            // path, so the old rows stay in the hidden ListView.
                            discontinuity();
                        }
                    });

                }
            });

        }
    }

    /**
     * Each of these three helpers shows one of the list, the no-data view and the discontinuity
     * view, and makes the other two INVISIBLE so they keep their layout space.
     */
    public void empty() {
        mListVehicle.setVisibility(View.INVISIBLE);
        layoutNoData.setVisibility(View.VISIBLE);
        layoutDiscontinuity.setVisibility(View.INVISIBLE);
    }

    public void discontinuity() {
        mListVehicle.setVisibility(View.INVISIBLE);
        layoutNoData.setVisibility(View.INVISIBLE);
        layoutDiscontinuity.setVisibility(View.VISIBLE);
    }

    public void visible() {
        mListVehicle.setVisibility(View.VISIBLE);
        layoutNoData.setVisibility(View.INVISIBLE);
        layoutDiscontinuity.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.layout_room_card:
                new RoomDialog(mAct, getResources().getString(R.string.selectApartment), mListApartment, mVisibleNameApartment, new IClickWithPosition() {
                    @Override
                    public void onClickName(int position) {
                        // Picking the same room does nothing. Otherwise the id, card-name flag,
                        // label and add button are refreshed from the new apartment before
                        // refetching.
                        if (mCurrentRoomPosition != position) {
                            mCurrentRoomPosition = position;
                            mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
                            mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
                            mIsRequiredCardName = mListApartment.get(mCurrentRoomPosition).getIsRequiredCardName();
                            AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);

                            // Hand Apartment
                            if (mListApartment.get(mCurrentRoomPosition).getIdRelationship() != 0) {
                                mBtnAdd.setVisibility(View.GONE);
                            } else {
                                mBtnAdd.setVisibility(View.VISIBLE);
                            }

                            getVehicleAndService();

                        }
                    }
                }).show();


                break;

            case R.id.btnAdd:
                // The add screen receives the apartment id and card-name flag. A result code of
                // 600 on return triggers a reload.
                Intent intent = new Intent(mAct, InformationCardAddActivity.class);
                intent.putExtra("PUT_MEMBER_ID_APARTMENT", mParamIdApartment);
                intent.putExtra("PUT_MEMBER_IsRequiredCardName", mIsRequiredCardName);
                mAct.startActivityForResult(intent, 600);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 600:
                // Only resultCode 600 reloads. Any other result from the detail or add screens
                // leaves the list unchanged.
                if (resultCode == 600) {
                    getVehicleAndService();
                }
                break;

            case 2:
                try {
                    // Waits 500 ms after the no-network screen returns with code 2, then retries.
                    // An exception from the wait or the retry is ignored.
                    Thread.sleep(500);
                    getVehicleAndService();
                } catch (Exception e) {
                }
                break;

        }

    }

}
