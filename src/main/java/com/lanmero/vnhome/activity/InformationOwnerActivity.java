/*
 * Shows the owner's details for one of the user's apartments as a label/value list and lets the
 * user switch apartments. preView selects the first stored apartment and shows its name in the
 * header. fillView builds the five labels and calls getOwner, which fetches the owner for the
 * selected apartment id and rebuilds the list adapter. Choosing a different apartment in the room
 * dialog updates the header and id and fetches again, and an offline attempt is retried through
 * onActivityResult.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.InformationGeneralAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjValue;
import com.lanmero.vnhome.appobject.request.ObjOwnerRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.dialog.RoomDialog;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewApartment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

// thông tin cư dân
public class InformationOwnerActivity extends BaseActivity implements View.OnClickListener {

    private InformationOwnerActivity mAct;
    private InformationGeneralAdapter mInformationGeneralAdapter;
    private ArrayList<ObjApartments> mListApartment;

    private ListView mListInformation;
    private String mVisibleNameApartment;
    /**
     * Index into mListApartment of the apartment shown; it starts at the first entry and drives
     * both the header name and mParamIdApartment.
     */
    private int mCurrentRoomPosition = 0;
    /**
     * Apartment id sent with each owner request; it is kept in step with mCurrentRoomPosition.
     */
    private int mParamIdApartment;
    private TextView mTvListRoom;

    @Override
    public int viewId() {
        return R.layout.activity_information_owner;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.information_resident);
        setClickBackButton();

        mListApartment = AppUtils.getUserApartments(mAct);
        mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
        mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();

        mTvListRoom = (TextView) findViewById(R.id.tv_list_room);
        AppLayoutControl.setTextColorPrimary(mAct, mTvListRoom);
        changeTextRoom();
        AppLayoutControl.setImage(mAct, (ImageView)findViewById(R.id.img_room), R.drawable.ic_action_downselector);
        AppLayoutControl.setColorBackgroundTablayout(mAct, findViewById(R.id.rltHeader));
    }

    @Override
    public void fillView() {
        // The labels are added in the same order getOwner fills values, and the adapter pairs them
        // by position, so the apartment_name label sits beside the payload's getLevel4Name value
        // and the apartment label sits beside getApartmentName.
        keys = new ArrayList<>();
        values = new ArrayList<>();

        keys.add(new ObjValue(getResources().getString(R.string.full_name)));
        keys.add(new ObjValue(getResources().getString(R.string.phone_number)));
        keys.add(new ObjValue(getResources().getString(R.string.email)));
        keys.add(new ObjValue(getResources().getString(R.string.apartment_name)));
        keys.add(new ObjValue(getResources().getString(R.string.apartment)));

        mListInformation = (ListView) findViewById(R.id.lsv_information);

        findViewById(R.id.rlc_room).setOnClickListener(this);

        // getOwner needs the keys and values created above and the apartment id set in preView.
        getOwner();
    }

    /**
     * The header reads the my_apartment text followed by a space and the selected apartment's
     * name.
     */
    public void changeTextRoom(){
        mTvListRoom.setText(getResources().getString(R.string.my_apartment) + " " + mVisibleNameApartment);
    }

    ArrayList<ObjValue> keys;
    ArrayList<ObjValue> values;
    public void getOwner() {
        // When offline, request code 2 is the one onActivityResult uses to call this method again.
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 2);
        } else {
            NetworkControllerNewApartment.getOwner(mAct, AppUtils.getUserToken(mAct), mParamIdApartment, new NetworkListener() {
                @Override
                public void onNetSuccess(String response) {
                    ObjOwnerRequestSuccess mObjOwnerRequestSuccess = mGson.fromJson(response, ObjOwnerRequestSuccess.class);
                    // Status 0 replaces the five values. Any other code shows the server message
                    // and leaves values as they were: empty on the first load, or the previous
                    // apartment's details after a switch. The adapter is rebuilt in both cases.
                    if (mObjOwnerRequestSuccess.getStatusCode() == 0) {
                        values.clear();
                        values.add(new ObjValue(mObjOwnerRequestSuccess.getPayload().getFullName()));
                        values.add(new ObjValue(mObjOwnerRequestSuccess.getPayload().getPhoneNumber()));
                        values.add(new ObjValue(mObjOwnerRequestSuccess.getPayload().getEmail()));
                        values.add(new ObjValue(mObjOwnerRequestSuccess.getPayload().getLevel4Name()));
                        values.add(new ObjValue(mObjOwnerRequestSuccess.getPayload().getApartmentName()));
                    }else{
                        DialogController.customDialogAgree(mAct, mObjOwnerRequestSuccess.getMessage(), null);
                    }
                    mInformationGeneralAdapter = new InformationGeneralAdapter(mAct, 0, keys, values);
                    mListInformation.setAdapter(mInformationGeneralAdapter);
                    mInformationGeneralAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNetError(VolleyError mVolleyError) {
                    // Loi
                    BaseNetworkControllerRequest.catchErr(mVolleyError, mAct, null);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlc_room:
                RoomDialog mRoomDialog = new RoomDialog(mAct, getResources().getString(R.string.change_apartment), mListApartment, mVisibleNameApartment, new IClickWithPosition() {
                    @Override
                    public void onClickName(int position) {
                        // Picking the apartment already shown does nothing; picking a new one
                        // updates the position, name and id, refreshes the header and fetches that
                        // apartment's owner.
                        if(mCurrentRoomPosition != position){
                            mCurrentRoomPosition = position;
                            mVisibleNameApartment =  AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
                            mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
                            mListApartment.get(mCurrentRoomPosition).getApartmentName();
                            changeTextRoom();
                            getOwner();
                        }
                    }
                });
                mRoomDialog.show();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Retries getOwner after waiting 500 ms on this thread; any exception from the wait or
            // the retry is swallowed.
            case 2:
                try {
                    Thread.sleep(500);
                    getOwner();
                }catch (Exception e){}
                break;
        }
    }
}
