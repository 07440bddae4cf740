/*
 * Lets a resident pick a service type for an apartment, build up vehicle entries or card entries
 * with chosen fees, and submit them all in one JSON request. The chosen type decides which input
 * panel is shown: the exact code XE opens the vehicle panel, and any other code opens the card
 * panel. Each panel follows the same chain of taps (service type, then service, then fees). Each
 * list is fetched through the network helpers when its cached field is empty and reused
 * afterwards, and a tap made before the earlier step is done only shows a prompt. Pending choices
 * sit in shared string fields and fee-id lists until an add button or the registration button
 * moves them into mArrayVehicle or mArrayService, after which the rows are redrawn. When a request
 * finds no network, a request code from 2 to 5 is handed on, and onActivityResult repeats the
 * matching call.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IClickArrayInteger;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IFinishGetListFeeForServiceDetail;
import com.lanmero.vnhome.appinterface.IFinishGetListServiceByApartmentAndServiceType;
import com.lanmero.vnhome.appobject.ObjAddMemberService;
import com.lanmero.vnhome.appobject.ObjAddMemberVehicle;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjPayloadObjPopupItemRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewApartment;
import com.lanmero.vnhome.utility.AppCallApi;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.AppValidate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the one click listener for the registration button and both add buttons; every other
 * tappable view gets its own anonymous listener in fillView.
 */
public class InformationCardAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Self reference used as the Context for dialogs, resources and network helpers, so that
     * anonymous listeners and callbacks can reach the activity without qualified this.
     */
    private InformationCardAddActivity mAct;

    private ScrollView mScrollParent;
    /**
     * Container that addVehicleCardToListLayout empties and refills on every change, with one row
     * per listed vehicle followed by one row per listed card.
     */
    private LinearLayout mLayoutListVehicleCard;
    /**
     * Shows the chosen service type name; tapping it is the first step of both flows, and nothing
     * later works until a type is picked here.
     */
    private TextView mTvVehicleAndServiceType;

    /**
     * Row holding the card-name input; fillView hides it when the intent flag turns the name
     * requirement off.
     */
    private RelativeLayout mLayoutServiceLayoutNameCard;

    // Service THE
    private LinearLayout mLayoutParentService;
    private TextView mTvServiceType;
    private TextView mTvServiceFee;
    private EditText mEdtServiceNameCard;
    private ImageView mBtnAddService;

    // Service Vehicle
    private LinearLayout mLayoutParentVehicle;
    private TextView mTvVehicleType;
    private EditText mEdtVehiclePlate;
    private EditText mEdtVehicleAutomaker;
    private TextView mTvVehicleFee;
    private ImageView mBtnAddVehicle;

    private TextView mBtnRegistration;

    /**
     * Service types for the apartment. The tap handler fetches while this list is empty and
     * reopens the picker from it otherwise, so a server answer with no items leads to another
     * fetch on the next tap.
     */
    private ArrayList<ObjPopupItem> mArrayServiceTypeByApartment;
    /**
     * Services of type XE. The service callback fills it only while mServiceTypeCode equals XE,
     * and it is never cleared, so later XE choices reuse it without a new request.
     */
    private ArrayList<ObjPopupItem> mArrayServiceByApartmentAndServiceTypeXE;
    /**
     * Services of type THE, filled and reused in the same way as the XE list, but only while the
     * type code equals THE.
     */
    private ArrayList<ObjPopupItem> mArrayServiceByApartmentAndServiceTypeTHE;
    /**
     * Fees of the pending vehicle service. It is cleared when a different vehicle service is
     * picked, so the next fee tap fetches again for the new code instead of showing fees of the
     * old one.
     */
    private ArrayList<ObjPopupItem> mArrayFeeForServiceDetailXE;
    /**
     * Fees of the pending card service, cleared on a service change in the same way as the vehicle
     * fee cache.
     */
    private ArrayList<ObjPopupItem> mArrayFeeForServiceDetailTHE;

    /**
     * Type code that selects the vehicle panel. It is compared with equals against codes from the
     * server, so case and spacing must match exactly.
     */
    private String mTypeXe = "XE";
    /**
     * Type code for the card panel. Service and fee results are stored under THE only when the
     * type code equals it; the panel itself opens for any code other than XE.
     */
    private String mTypeThe = "THE";

    /**
     * Code of the chosen service type. It stays empty until a pick, and both service taps refuse
     * to proceed while it is empty.
     */
    private String mServiceTypeCode = "";
    /**
     * Service code and name of the pending vehicle entry. A new pick replaces them, and addVehicle
     * resets them to empty.
     */
    private String mXEServiceCode = "";
    private String mXEServiceCodeName = "";
    /**
     * Service code and name of the pending card entry, set on pick and reset by addService.
     */
    private String mTHEServiceCode = "";
    private String mTHEServiceCodeName = "";
     /**
      * Code of the last fee request. It is kept so the retry for request code 4 asks for the same
      * service, and so the fee callback can tell whether the answer belongs to the vehicle or the
      * card selection.
      */
     private String mServiceCode = "";

    /*** set Visible Layout Vehicle and Layout Service */
    private boolean openVehicle = false;
    /**
     * Set in the same handler as openVehicle, so both are false before any type is chosen and
     * exactly one is true after.
     */
    private boolean openService = false;

    /**
     * Vehicle entries already added. Each holds its own copy of its fee ids, and the list is sent
     * as arr_vehicle.
     */
    private ArrayList<ObjAddMemberVehicle> mArrayVehicle;
    /**** Check Card Name */
    private boolean checkCardName = true;

    /**
     * Mirrors of the plate, maker and card-name inputs, kept up to date by text watchers after
     * every edit; the add checks and the registration checks read these fields rather than the
     * views.
     */
    private String mVehiclePlate = "";
    private String mVehicleAutomaker = "";
    private String mServiceCardName = "";

    /**
     * Fee ids, as strings, chosen for the pending vehicle. A new fee choice replaces them, and
     * they are cleared when the vehicle service changes or the vehicle is added.
     */
    private ArrayList<String> mVehicleServiceCode;
    /**
     * Fee ids chosen for the pending card, kept under the same rules as the vehicle fee ids.
     */
    private ArrayList<String> mServiceServiceCode;

    /**
     * Card entries already added, sent as arr_card. Entries added while the card panel was open
     * stay here even after the user switches to the vehicle panel.
     */
    private ArrayList<ObjAddMemberService> mArrayService;

    /**
     * Becomes true on the first service type choice and is never reset; until then, tapping
     * registration does nothing.
     */
    private boolean haveRegistration = false;
    /**
     * Request body built on registration. It is kept in a field so the retry for request code 5
     * resends the same body without rebuilding it.
     */
    private JSONObject paramsAddVehicleAndMember;

    /**
     * Apartment id from the launching intent, or 0 when no extras were passed. It goes into every
     * list request and into the body.
     */
    private int mParamIdApartment = 0;

    /**
     * Raw flag from the intent. A value of 0 turns the card-name requirement off, and any other
     * value keeps it on.
     */
    private int mIsRequiredCardName = 0;

    @Override
    public int viewId() {
       return R.layout.activity_information_card_add;
    }

    /**
     * Creates every list field so that the handlers and callbacks can test sizes without null
     * checks, then reads the apartment id and the name flag from the intent extras.
     */
    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.detail_member_card);
        setClickBackButton();
        mArrayServiceTypeByApartment = new ArrayList<>();
        mArrayServiceByApartmentAndServiceTypeXE = new ArrayList<>();
        mArrayServiceByApartmentAndServiceTypeTHE = new ArrayList<>();
        mArrayFeeForServiceDetailXE = new ArrayList<>();
        mArrayFeeForServiceDetailTHE = new ArrayList<>();
        mArrayVehicle = new ArrayList<>();
        mVehicleServiceCode = new ArrayList<>();
        mArrayService = new ArrayList<>();
        mServiceServiceCode = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            mParamIdApartment = extras.getInt("PUT_MEMBER_ID_APARTMENT") ;
            mIsRequiredCardName = extras.getInt("PUT_MEMBER_IsRequiredCardName");
        }
        // checkCardName starts true, so missing extras, or a Bundle without the key (getInt then
        // returns 0), also turn the name check off.
        if (mIsRequiredCardName== 0) {
            checkCardName = false;
        }
        findViewById(R.id.view_see_detail).setBackgroundColor(
                mAct.getResources().getColor(R.color.app_line_color));
        findViewById(R.id.view_see_detail_title).setBackgroundColor(
                mAct.getResources().getColor(R.color.app_line_color));
        mBtnAddVehicle = (ImageView) findViewById(R.id.btn_add_vehicle_card);
        mBtnAddVehicle.setOnClickListener(this);
        mBtnAddVehicle.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_add));
        mBtnAddService = (ImageView) findViewById(R.id.btn_add_service_card);
        mBtnAddService.setOnClickListener(this);
        mBtnAddService.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_add));
    }

    /**
     * Looks up every view and attaches listeners. Each picker tap either fetches its list or
     * reopens the cached one, and shows a prompt when the earlier step is missing.
     */
    @Override
    public void fillView() {
        mScrollParent = (ScrollView) findViewById(R.id.scroll_parent);
        mBtnRegistration = (TextView) findViewById(R.id.tv_registration);
        mBtnRegistration.setOnClickListener(this);
        // The registration button starts in its false selector state and is switched to true once
        // a service type is chosen.
        AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnRegistration, false);
        mLayoutListVehicleCard = (LinearLayout) findViewById(R.id.layout_list_vehicle_card);
        mTvVehicleAndServiceType = (TextView) findViewById(R.id.tv_vehicle_and_service_type_value);
        AppLayoutControl.setTextColorPrimary(mAct, mTvVehicleAndServiceType);
        mTvVehicleAndServiceType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty cache means there has been no successful fetch yet; the fetch callback
                // then opens the picker itself, so one tap is enough either way.
                if (mArrayServiceTypeByApartment.size() <= 0) {
                    getListServiceTypeByApartment();
                } else {
                    showListServiceTypeByApartment(mTvVehicleAndServiceType, mAct.getResources().
                            getString(R.string.choose), mArrayServiceTypeByApartment);
                }
            }
        });
        mLayoutParentVehicle = (LinearLayout) findViewById(R.id.layout_vehicle_card_parent);
        mTvVehicleType = (TextView) findViewById(R.id.tv_type_vehicle);
        mTvVehicleType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs both a loaded type list and a chosen type code; otherwise the user is
                // asked to choose the type first.
                if (mArrayServiceTypeByApartment.size() > 0 && !TextUtils.isEmpty(mServiceTypeCode)) {
                    if (mArrayServiceByApartmentAndServiceTypeXE.size() <= 0) {
                        getListServiceByApartmentAndServiceType();
                    } else {
                        showListServiceByApartmentAndServiceType(mTvVehicleType, mAct.getResources().
                                getString(R.string.choose), mArrayServiceByApartmentAndServiceTypeXE);
                    }
                } else {
                    DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.chose_info_before), null);
                }
            }

        });
        AppLayoutControl.setTextColorPrimary(mAct, mTvVehicleType);
        mTvVehicleFee = (TextView) findViewById(R.id.tv_fee_vehicle);
        AppLayoutControl.setTextColorPrimary(mAct, mTvVehicleFee);
        mTvVehicleFee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fees can be listed only after a vehicle service is chosen, because
                // mXEServiceCode is the code the fee request sends.
                if (mArrayServiceByApartmentAndServiceTypeXE.size() > 0 && !TextUtils.isEmpty(mXEServiceCode)) {
                    if (mArrayFeeForServiceDetailXE.size() <= 0) {
                        getListFeeForServiceDetail(mXEServiceCode);
                    } else {
                        showListFeeForServiceDetail(mXEServiceCode, mTvVehicleFee, mAct.getResources().
                                getString(R.string.choose_the), mArrayFeeForServiceDetailXE);
                    }
                } else {
                    DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.chose_info_vehicle_and_service), null);
                }
            }

        });
        mEdtVehiclePlate = (EditText) findViewById(R.id.edt_vehicle_card_number);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtVehiclePlate);
        mEdtVehiclePlate.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole text after each change, so the mirror always equals the input.
                // This includes becoming empty when addVehicle clears the view.
                mVehiclePlate = mEdtVehiclePlate.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }
        });
        mEdtVehicleAutomaker = (EditText) findViewById(R.id.edt_vehicle_card_automaker);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtVehicleAutomaker);
        mEdtVehicleAutomaker.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mVehicleAutomaker in step with the input in the same way, and also empties
                // it when the view is cleared.
                mVehicleAutomaker = mEdtVehicleAutomaker.getText().toString();
            }
        });
        mLayoutParentService = (LinearLayout) findViewById(R.id.layout_service_card_parent);
        mTvServiceType = (TextView) findViewById(R.id.tv_type_service);
        AppLayoutControl.setTextColorPrimary(mAct, mTvServiceType);
        mTvServiceType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same gate as the vehicle type tap but reads the THE cache. Both taps
                // call one fetch, and that fetch routes its result by mServiceTypeCode.
                if (mArrayServiceTypeByApartment.size() > 0 && !TextUtils.isEmpty(mServiceTypeCode)) {
                    if (mArrayServiceByApartmentAndServiceTypeTHE.size() <= 0) {
                        getListServiceByApartmentAndServiceType();
                    } else {
                        showListServiceByApartmentAndServiceType(mTvServiceType, mAct.getResources().
                                getString(R.string.choose), mArrayServiceByApartmentAndServiceTypeTHE);
                    }
                } else {
                    DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.chose_info_before), null);
                }
            }

        });
        mTvServiceFee = (TextView) findViewById(R.id.tv_fee_service);
        AppLayoutControl.setTextColorPrimary(mAct, mTvServiceFee);
        mTvServiceFee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fees for a card can be listed only once a card service is chosen; its code is
                // what the fee request sends.
                if (mArrayServiceByApartmentAndServiceTypeTHE.size() > 0 && !TextUtils.isEmpty(mTHEServiceCode)) {
                    if (mArrayFeeForServiceDetailTHE.size() <= 0) {
                        getListFeeForServiceDetail(mTHEServiceCode);
                    } else {
                        showListFeeForServiceDetail(mTHEServiceCode, mTvServiceFee, mAct.getResources().
                                getString(R.string.choose_the), mArrayFeeForServiceDetailTHE);
                    }
                } else {
                    DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.chose_info_vehicle_and_service), null);
                }
            }

        });
        mLayoutServiceLayoutNameCard = (RelativeLayout) findViewById(R.id.layout_service_card_name_card_value);
        // With no name required, the name row is hidden, so mServiceCardName stays empty and is
        // sent as an empty card_name.
        if (!checkCardName) {
            mLayoutServiceLayoutNameCard.setVisibility(View.GONE);
        }
        mEdtServiceNameCard = (EditText) findViewById(R.id.edt_service_card_name_card_value);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtServiceNameCard);
        mEdtServiceNameCard.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the card name for the add and registration checks, and is emptied when
                // addService clears the view.
                mServiceCardName = mEdtServiceNameCard.getText().toString();
            }
        });
    }

    /**
     * Fetches the service types for the apartment using the user token. Status code 0 replaces the
     * cache and opens the picker, any other status shows the server message, and network errors go
     * to the shared error handler. Without network, it hands request code 2 to noNetworkActivity.
     */
    public void getListServiceTypeByApartment() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 2);
        } else {

            NetworkControllerNewApartment.getListServiceTypeByApartment(mAct,
                    AppUtils.getUserToken(mAct), mParamIdApartment, new NetworkListener() {
                        @Override
                        public void onNetSuccess(String result) {
                            ObjPayloadObjPopupItemRequestSuccess response = mGson.fromJson(result,
                                    ObjPayloadObjPopupItemRequestSuccess.class);
                            if (response.getStatusCode() == 0) {
                                mArrayServiceTypeByApartment = response.getPayload();
                                showListServiceTypeByApartment(mTvVehicleAndServiceType, mAct.getResources().getString(R.string.choose),
                                        mArrayServiceTypeByApartment);

                            } else {
                                DialogController.customDialogAgree(mAct,
                                        response.getMessage(), null);
                            }
                        }

                        @Override
                        public void onNetError(VolleyError error) {
                            BaseNetworkControllerRequest.catchErr(error, mAct, null);

                        }
                    });
        }
    }

    /**
     * Copies each item's type name into its display name before showing the single-choice menu, so
     * the entries are labelled by type name. A choice stores the type code, unlocks registration
     * and shows one panel while hiding the other.
     */
    public void showListServiceTypeByApartment(View view, String title, final ArrayList<ObjPopupItem> data) {
        AppLayoutControl.hideSoftKeyboard(mAct);
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setName(data.get(i).getServiceTypeName());
        }
        AppLayoutControl.showSubMenu(mAct, 1, view, title, data, new IClickWithPosition() {

            @Override
            public void onClickName(int position) {
                // The position indexes the same list that was shown, so data.get(position) is the
                // picked type.
                mServiceTypeCode = data.get(position).getServiceTypeCode();
                mTvVehicleAndServiceType.setText(data.get(position).getServiceTypeName());
                AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnRegistration, true);
                haveRegistration = true;
                // Switching panels does not clear the other panel's pending fields or listed
                // entries, so entries added under the earlier type stay in their lists and are
                // still sent.
                if (mServiceTypeCode.equals(mTypeXe)) {
                    AppLog.error("vehicle true");
                    openVehicle = true;
                    mLayoutParentVehicle.setVisibility(View.VISIBLE);
                    AppLog.error("service false");
                    mLayoutParentService.setVisibility(View.GONE);
                    openService = false;
                } else {
                    AppLog.error("vehicle false");
                    openVehicle = false;
                    mLayoutParentVehicle.setVisibility(View.GONE);
                    AppLog.error("service true");
                    mLayoutParentService.setVisibility(View.VISIBLE);
                    openService = true;
                }
            }
        }, null);
    }

    /**
     * Requests the services of the chosen type. The callback checks mServiceTypeCode when the
     * result arrives, so the list goes to the cache of the type selected at that moment. A code
     * other than XE or THE leaves both caches untouched and opens no picker. Without network, it
     * uses request code 3.
     */
    public void getListServiceByApartmentAndServiceType() {

        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 3);
        } else {
            AppCallApi.getListServiceByApartmentAndServiceType(mAct, mParamIdApartment,
                    mServiceTypeCode, new IFinishGetListServiceByApartmentAndServiceType() {

                        @Override
                        public void onFinish(ArrayList<ObjPopupItem> data) {
                            if(mServiceTypeCode.equals(mTypeXe)){
                                mArrayServiceByApartmentAndServiceTypeXE = data;
                                showListServiceByApartmentAndServiceType(mTvVehicleType, mAct.getResources()
                                        .getString(R.string.choose), mArrayServiceByApartmentAndServiceTypeXE);
                                
                            }else if(mServiceTypeCode.equals(mTypeThe)){
                                mArrayServiceByApartmentAndServiceTypeTHE = data;
                                showListServiceByApartmentAndServiceType(mTvServiceType, mAct.getResources()
                                        .getString(R.string.choose), mArrayServiceByApartmentAndServiceTypeTHE);
                            }
                           
                        }
                    });
        }
    }

    /**
     * Labels each item with its service name, then shows the single-choice menu. The chosen code
     * and name become the pending service of whichever panel matches the current type code.
     */
    public void showListServiceByApartmentAndServiceType(View view, String title, final ArrayList<ObjPopupItem> data) {
        AppLayoutControl.hideSoftKeyboard(mAct);
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setName(data.get(i).getServiceName());
        }
        AppLayoutControl.showSubMenu(mAct, 1, view, title, data, new IClickWithPosition() {

            @Override
            public void onClickName(int position) {
                if (mServiceTypeCode.equals(mTypeXe)) {
                    if (openService) {
                        mLayoutParentService.setVisibility(View.VISIBLE);
                    }
                    // Picking a different service drops the fee cache, the chosen fee ids and the
                    // fee count text, because they belong to the old service. For example, a
                    // pending code A with a pick of B clears them, while picking A again keeps
                    // them.
                    if(!mXEServiceCode.equals(data.get(position).getServiceCode())){
                        mArrayFeeForServiceDetailXE.clear();
                        mVehicleServiceCode.clear();
                        mTvVehicleFee.setText("");
                    }
                    mTvVehicleType.setText(data.get(position).getServiceName());
                    mXEServiceCode = data.get(position).getServiceCode();
                    mXEServiceCodeName = data.get(position).getServiceName();
                } else if (mServiceTypeCode.equals(mTypeThe)) {
                    
                    if(!mTHEServiceCode.equals(data.get(position).getServiceCode())){
                        mArrayFeeForServiceDetailTHE.clear();
                        mServiceServiceCode.clear();
                        mTvServiceFee.setText("");
                    }
                    mTvServiceType.setText(data.get(position).getServiceName());
                    mTHEServiceCode = data.get(position).getServiceCode();
                    mTHEServiceCodeName = data.get(position).getServiceName();
                }

            }
        }, null);
    }

    /**
     * Stores the code before the network check, so a retry through request code 4 asks for the
     * same service. The callback compares that stored code with the pending vehicle code first and
     * then with the card code; if the user picked another service meanwhile and neither matches,
     * the result is not stored and no picker opens.
     */
    public void getListFeeForServiceDetail(String serviceCode) {
        this.mServiceCode = serviceCode;
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 4);
        } else {
            AppCallApi.getListFeeForServiceDetail(mAct, mParamIdApartment,
                    mServiceCode, new IFinishGetListFeeForServiceDetail() {

                        @Override
                        public void onFinish(ArrayList<ObjPopupItem> data) {
                            if(mServiceCode.equals(mXEServiceCode)){
                                mArrayFeeForServiceDetailXE= data;
                                showListFeeForServiceDetail(mXEServiceCode, mTvVehicleFee, mAct.getResources().getString(R.string.choose_the), mArrayFeeForServiceDetailXE);
                            }else if(mServiceCode.equals(mTHEServiceCode)){
                                mArrayFeeForServiceDetailTHE= data;
                                showListFeeForServiceDetail(mTHEServiceCode, mTvServiceFee, mAct.getResources().getString(R.string.choose_the), mArrayFeeForServiceDetailTHE);
                            }
                        }
                    });
        }
    }

    /**
     * Shows a multi-choice menu over the fee list and receives the chosen positions. For example,
     * choosing positions [0, 2] from items with ids 11, 14 and 15 stores ["11", "15"] and shows 2.
     */
    public void showListFeeForServiceDetail(final String serviceCode, View view, String title,
            final ArrayList<ObjPopupItem> data) {
        AppLayoutControl.hideSoftKeyboard(mAct);
        AppLayoutControl.showSubMenuChoose(mAct, view, title, data, new IClickArrayInteger() {

            @Override
            public void onClick(ArrayList<Integer> mListIntegerValues) {
                // serviceCode was captured when the menu opened. If the pending code has changed
                // since then, neither branch runs and the choice is ignored.
                if (serviceCode.equals(mXEServiceCode)) {
                    if (openService) {
                        mLayoutParentService.setVisibility(View.VISIBLE);
                    }
                    // The fee field shows how many fees were chosen, not their names, and each new
                    // choice replaces the earlier ids instead of adding to them.
                    mTvVehicleFee.setText(mListIntegerValues.size() + "");
                        mVehicleServiceCode.clear();
                        for (int i = 0; i < mListIntegerValues.size(); i++) {
                            mVehicleServiceCode.add(data.get(mListIntegerValues.get(i))
                                    .getId() + "");
                        }
                } else if (serviceCode.equals(mTHEServiceCode)) {
                    mTvServiceFee.setText(mListIntegerValues.size() + "");
                        mServiceServiceCode.clear();
                        for (int i = 0; i < mListIntegerValues.size(); i++) {
                            mServiceServiceCode.add(data.get(mListIntegerValues.get(i))
                                    .getId() + "");
                        }
                }
                AppLog.error(mListIntegerValues.toString());
            }

        }, null);
    }

    /**
     * Handles the vehicle add button. It needs a service and at least one fee, while plate and
     * maker may be left empty.
     */
    public void checkAddVehicleToListLayout() {
        if (TextUtils.isEmpty(mXEServiceCode) || mVehicleServiceCode.size() <= 0) {
            DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_missing_vehicle_card), null);
        } else {
            addVehicle();
            
        }
    }

    /**
     * Stores the pending vehicle with the list size at add time as its last argument (0 for the
     * first, 1 for the second), clears the inputs and the pending state, and redraws the rows.
     */
    public void addVehicle() {
        // The fee ids are copied because mVehicleServiceCode is cleared right after the add.
        // Without the copy, the stored item would lose its fees.
        ArrayList<String> mCodeClone = new ArrayList<>();
        mCodeClone.addAll(mVehicleServiceCode);
        ObjAddMemberVehicle mObjAddMemberVehicle = new ObjAddMemberVehicle(mXEServiceCode, mXEServiceCodeName, mVehiclePlate,
                mVehicleAutomaker, mCodeClone, mArrayVehicle.size());
        mArrayVehicle.add(mObjAddMemberVehicle);
        mTvVehicleType.setText("");
        
        mTvVehicleFee.setText("");
        // Setting empty text fires the watchers, which already empty mVehiclePlate and
        // mVehicleAutomaker before the explicit resets below.
        mEdtVehiclePlate.setText("");
        mEdtVehicleAutomaker.setText("");
        // The pending vehicle selection is cleared with the fields that show it.
        mXEServiceCode = "";
        mXEServiceCodeName = "";
        mVehiclePlate = "";
        mVehicleAutomaker = "";
        mVehicleServiceCode.clear();
        addVehicleCardToListLayout();
    }

    /**
     * Handles the card add button. A service and fees come first; then, only when a name is
     * required, the name must be present and pass AppValidate.validateRegexName, and a failed
     * check shows the wrong-name dialog instead of the missing-card one.
     */
    public void checkAddServiceToListLayout() {

        if (TextUtils.isEmpty(mTHEServiceCode) || mServiceServiceCode.size() <= 0) {
            DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_missing_service_card), null);
        } else {
            if (checkCardName && TextUtils.isEmpty(mServiceCardName)) {
                DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_missing_service_card), null);
            } else if (checkCardName && !AppValidate.validateRegexName(mServiceCardName)) {
                DialogController.errorWrongUserName(mAct,null);
            } else {
                addService();
            }
        }
    }

    /**
     * Stores the pending card with the list size at add time as its last argument, clears the card
     * inputs and pending state, and redraws.
     */
    public void addService() {
        // The fee ids are copied for the same reason as in addVehicle: the shared list is cleared
        // right after the add.
        ArrayList<String> mCodeClone = new ArrayList<>();
        mCodeClone.addAll(mServiceServiceCode);
        ObjAddMemberService mObjAddMemberService = new ObjAddMemberService(mTHEServiceCode, mTHEServiceCodeName,
                mServiceCardName, mCodeClone, mArrayService.size());
        mArrayService.add(mObjAddMemberService);
        mTvServiceType.setText("");
        
        mTvServiceFee.setText("");
        mEdtServiceNameCard.setText("");
        mTHEServiceCode = "";
        mTHEServiceCodeName = "";
        mServiceCardName = "";
        mServiceServiceCode.clear();
        // Redraws both lists, because one method renders vehicles and cards into the same
        // container.
        addVehicleCardToListLayout();
    }

    /**
     * Rebuilds the whole container from both lists, vehicles first, instead of patching single
     * rows. Each delete button removes the entry stored as its row's tag and redraws again, so the
     * rows always match the lists.
     */
    public void addVehicleCardToListLayout() {
        mLayoutListVehicleCard.removeAllViews();
        // The container is made visible only in this branch, when at least one vehicle exists.
        if (mArrayVehicle.size() > 0) {
            mLayoutListVehicleCard.setVisibility(View.VISIBLE);
            for (int i = 0; i < mArrayVehicle.size(); i++) {
                final View mView = getLayoutInflater().inflate(R.layout.item_information_card_text_value, null);
                mView.setTag(mArrayVehicle.get(i));
                TextView mTvInfo = (TextView) mView.findViewById(R.id.tv_value);
                AppLayoutControl.setTextColorPrimary(mAct, mTvInfo);
                // Row text is the service name followed by plate and maker, each added only when
                // non-empty. For example, a name N, an empty plate and a maker M give "N - M".
                StringBuilder mBuilder = new StringBuilder();
                mBuilder.append(mArrayVehicle.get(i).getServiceName());
                if (!TextUtils.isEmpty(mArrayVehicle.get(i).getPlate())) {
                    mBuilder.append(" - " + mArrayVehicle.get(i).getPlate());
                }
                if (!TextUtils.isEmpty(mArrayVehicle.get(i).getAutomaker())) {
                    mBuilder.append(" - " + mArrayVehicle.get(i).getAutomaker());
                }
                mTvInfo.setText(mBuilder.toString());
                ImageView mBtnDelete = (ImageView) mView.findViewById(R.id.btn_delete_vehicle_card);
                mBtnDelete.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_cancel));
                mBtnDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppLog.error(mView.getTag().toString());
                        // The tag holds the entry object, so removal does not depend on the loop
                        // index once the rows are redrawn.
                        mArrayVehicle.remove(mView.getTag());
                        AppLog.error(mArrayVehicle.size() + "");
                        addVehicleCardToListLayout();
                    }
                });
                mLayoutListVehicleCard.addView(mView);
                AppLog.error(mArrayVehicle.toString());
            }
           
        }
        if (mArrayService.size() > 0) {
            for (int i = 0; i < mArrayService.size(); i++) {
                final View mView = getLayoutInflater().inflate(R.layout.item_information_card_text_value, null);
                mView.setTag(mArrayService.get(i));
                TextView mTvInfo = (TextView) mView.findViewById(R.id.tv_value);
                AppLayoutControl.setTextColorPrimary(mAct, mTvInfo);
                StringBuilder mBuilder = new StringBuilder();
                mBuilder.append(mArrayService.get(i).getServiceName());
                // Card rows show the service name and, when present, the card name; with names not
                // required, only the service name appears.
                if (!TextUtils.isEmpty(mArrayService.get(i).getCardName())) {
                    mBuilder.append(" - " + mArrayService.get(i).getCardName());
                }

                mTvInfo.setText(mBuilder.toString());
                ImageView mBtnDelete = (ImageView) mView.findViewById(R.id.btn_delete_vehicle_card);
                mBtnDelete.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_cancel));
                mBtnDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppLog.error(mView.getTag().toString());
                        // Removes the tagged card entry and redraws both lists, which also
                        // rebuilds the vehicle rows.
                        mArrayService.remove(mView.getTag());
                        AppLog.error(mArrayService.size() + "");
                        addVehicleCardToListLayout();
                    }
                });
                mLayoutListVehicleCard.addView(mView);

            }
            AppLog.error(mArrayService.toString());
        }
    }
    
    /**
     * Posts the body built by the registration tap. On status 0 the server message is shown and,
     * once agreed, the activity finishes with result code 600 for its caller. Other statuses only
     * show the message and keep the entries for another try. Without network, it uses request code
     * 5.
     */
    public void createVehicleAndService(){
        if(!InternetConnection.isOnline(mAct)){
            AppUtils.noNetworkActivity(mAct, 5);
        }else{
            NetworkControllerNewApartment.createVehicleAndCard(mAct, AppUtils.getUserToken(mAct),
                    paramsAddVehicleAndMember, new NetworkListener(){

                        @Override
                        public void onNetSuccess(String result) {
                            ObjBaseRequestSuccess response = mGson.fromJson(result, ObjBaseRequestSuccess.class);
                            if(response.getStatusCode() == 0){
                                DialogController.customDialogAgree(mAct, response.getMessage(), new IClick(){

                                    @Override
                                    public void onClick() {
                                        setResult(600);
                                        finish();
                                    }
                                  
                                });
                            }else{
                                DialogController.customDialogAgree(mAct, response.getMessage(), null);
                            }
                        }

                        @Override
                        public void onNetError(VolleyError error) {
                            BaseNetworkControllerRequest.catchErr(error, mAct, null);
                        }                        
                    });
        }
    }

    /**
     * Dispatches by view id to the registration flow or to one of the two add checks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_registration:
                // Repeated taps that isDoubleClick reports are ignored, so one tap builds and
                // sends one request.
                if (isDoubleClick()) {
                    return;
                } else {
                    if (haveRegistration) {
                        // check vehicle
                        if (openVehicle) {
                            // In vehicle mode, registering needs a listed vehicle or fees
                            // selected for the pending one.
                            if (mVehicleServiceCode.size() <= 0 && mArrayVehicle.size() <= 0) {
                                DialogController.customDialogAgree(mAct, mAct.getResources()
                                        .getString(R.string.alert_missing_vehicle_card), null);
                                return;
                            }
                            
                            // A typed plate or maker with no chosen fees blocks registration even
                            // when vehicles are already listed; for example, one listed vehicle
                            // plus a typed plate with no fee is refused.
                            if (mVehicleServiceCode.size() <= 0 &&
                                    !(TextUtils.isEmpty(mVehiclePlate)&& TextUtils.isEmpty(mVehicleAutomaker))) {
                                DialogController.customDialogAgree(mAct, mAct.getResources()
                                        .getString(R.string.alert_missing_vehicle_card), null);
                                return;
                            }
                            
                            // A complete pending vehicle is added automatically, so the user does
                            // not have to press the add button before registering.
                            if (!TextUtils.isEmpty(mXEServiceCode) && mVehicleServiceCode.size() > 0) {
                                addVehicle();
                            }

                        }
                        // check service
                        if (openService) {
                            // In service mode, a listed service card or a pending service with
                            // chosen fees is required.
                            if (mServiceServiceCode.size() <= 0 && mArrayService.size() <= 0) {
                                DialogController.customDialogAgree(mAct, mAct.getResources()
                                        .getString(R.string.alert_missing_service_card), null);
                                return;
                            }
                            
                            // Fees were chosen but the required card name is missing.
                            if (mServiceServiceCode.size() > 0 && checkCardName && TextUtils.isEmpty(mServiceCardName)) {
                                DialogController.customDialogAgree(mAct, mAct.getResources()
                                        .getString(R.string.alert_missing_service_card), null);
                                return;
                            }
                            
                            // A typed name while no service and no fee is chosen blocks
                            // registration.
                            if(checkCardName && !TextUtils.isEmpty(mServiceCardName)
                                    && TextUtils.isEmpty(mTHEServiceCode) && mServiceServiceCode.size() <= 0){
                                DialogController.customDialogAgree(mAct, mAct.getResources()
                                        .getString(R.string.alert_missing_service_card), null);
                                return;
                            }
                            // A complete pending card whose name fails the regex check shows the
                            // name error and stops.
                            if (!TextUtils.isEmpty(mTHEServiceCode) && mServiceServiceCode.size() > 0
                                    && checkCardName && !TextUtils.isEmpty(mServiceCardName)
                                    && !AppValidate.validateRegexName(mServiceCardName)) {
                                DialogController.errorWrongUserName(mAct,null);
                                return;
                            }

                            // Adds the pending card only when it is complete. A pending service
                            // without fees passes the checks above when cards are already listed,
                            // but it is not added and not sent.
                            if (checkCardName) {
                                if (!TextUtils.isEmpty(mTHEServiceCode) && mServiceServiceCode.size() > 0
                                        && !TextUtils.isEmpty(mServiceCardName)) {
                                    addService();
                                }
                            } else {
                                if (!TextUtils.isEmpty(mTHEServiceCode) && mServiceServiceCode.size() > 0) {
                                    addService();
                                }
                            }
                        }
                        
                        // tao json
                        try {
                            // Both arrays are always in the body, empty when nothing was added. An
                            // exception from the JSON calls is logged, and then
                            // createVehicleAndService is not reached, so nothing is sent.
                            paramsAddVehicleAndMember = new JSONObject();
                            paramsAddVehicleAndMember.put("id_apartment", mParamIdApartment);
                            paramsAddVehicleAndMember.put("id_resident", AppUtils.getUserResidentId(mAct));
                            JSONArray jsonArrayVehicle = new JSONArray();
                            if(mArrayVehicle.size() > 0){
                                for(int i = 0;i<mArrayVehicle.size();i++){
                                    JSONObject objData = new JSONObject();
                                    // Each vehicle object carries service_code, plate, automaker
                                    // and a fees array, with plate and maker possibly empty
                                    // strings.
                                    objData.put("service_code", mArrayVehicle.get(i).getServiceCode());
                                    objData.put("plate", mArrayVehicle.get(i).getPlate());
                                    objData.put("automaker", mArrayVehicle.get(i).getAutomaker());
                                    JSONArray arrayFees = new JSONArray();
                                    for(int j = 0;j<mArrayVehicle.get(i).getFees().size();j++){
                                        // Fee ids are written as the strings stored in the entry,
                                        // for example ["11", "15"], not as numbers.
                                        arrayFees.put(mArrayVehicle.get(i).getFees().get(j));
                                    }
                                    objData.put("fees", arrayFees);
                                    jsonArrayVehicle.put(objData);
                                }
                            }
                            paramsAddVehicleAndMember.put("arr_vehicle", jsonArrayVehicle);
                            JSONArray jsonArrayCard = new JSONArray();
                            if(mArrayService.size() > 0){
                                for(int i = 0;i<mArrayService.size();i++){
                                    JSONObject objData = new JSONObject();
                                    // Each card object carries service_code, card_name and a fees
                                    // array built the same way.
                                    objData.put("service_code", mArrayService.get(i).getServiceCode());
                                    objData.put("card_name", mArrayService.get(i).getCardName());
                                    JSONArray arrayFees = new JSONArray();
                                    for(int j = 0;j<mArrayService.get(i).getFees().size();j++){
                                        arrayFees.put(mArrayService.get(i).getFees().get(j));
                                    }
                                    objData.put("fees", arrayFees);
                                    jsonArrayCard.put(objData);
                                }
                            }
                            paramsAddVehicleAndMember.put("arr_card", jsonArrayCard);
                            AppLog.error(paramsAddVehicleAndMember.toString());
                            // Called only after the whole body is built; the entries stay in both
                            // lists, so a failed request can be retried with another tap.
                            createVehicleAndService();
                        } catch (Exception e) {
                            AppLog.error(e.toString());
                        }
                    }
                }
                break;
            case R.id.btn_add_vehicle_card:
                checkAddVehicleToListLayout();
                break;
            case R.id.btn_add_service_card:
                checkAddServiceToListLayout();
                break;
            default:
                break;
        }

    }
    
    /**
     * Each request code matches one call that found no network: 2 for service types, 3 for
     * services, 4 for fees and 5 for the submit. The call is repeated after a 500 ms pause on the
     * calling thread using the current fields, whatever the result code, and any exception,
     * including an interrupted sleep, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // retry the request that failed for lack of network
        switch (requestCode) {
            case 2:
                try {
                    Thread.sleep(500);
                    getListServiceTypeByApartment();
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    Thread.sleep(500);
                    // Uses mServiceTypeCode as it is now, so the result is routed to the cache of
                    // the type selected at retry time.
                    getListServiceByApartmentAndServiceType();
                } catch (Exception e) {
                }
                break;
            case 4:
                try {
                    Thread.sleep(500);
                    // mServiceCode still holds the code of the fee request that found no network.
                    getListFeeForServiceDetail(mServiceCode);
                } catch (Exception e) {
                }
                break;
            case 5:
                try {
                    Thread.sleep(500);
                    // paramsAddVehicleAndMember still holds the body built before the failed
                    // submit, so the same entries are sent.
                    createVehicleAndService();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }

    }
    
}
