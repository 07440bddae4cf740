/*
 * Collects a new household member's details for one apartment, along with optional vehicle, card
 * and app-account services, and posts them all as one JSON request. Each of the three sections
 * follows the same path. Its service list is fetched on the first tap and cached, the chosen
 * service code decides which fee list is fetched, and the selected fee ids are held until the
 * entry is committed. Vehicles and cards can be committed several times into in-memory lists shown
 * as removable rows, while the app account is a single entry taken straight from its fields.
 * Continue validates pending input, folds complete pending entries into the lists, builds
 * paramsAddMember and calls createMember. Offline checks use request codes 3 to 6, and
 * onActivityResult treats those codes as retries using the type or code last stored in a field.
 */
package com.lanmero.vnhome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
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
import com.lanmero.vnhome.appinterface.IFinishGetRelationship;
import com.lanmero.vnhome.appobject.ObjAddMemberService;
import com.lanmero.vnhome.appobject.ObjAddMemberVehicle;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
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

public class InformationMemberAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Self reference used as the Context and Activity for dialogs, layout helpers and API calls;
     * it is set in preView.
     */
    private InformationMemberAddActivity mAct;

    /**
     * Type codes for the three sections. mTypeXe drives the vehicle views, mTypeThe the card views
     * and mTypeApp the app-account views. They are compared with equals to route responses and
     * popup choices.
     */
    private String mTypeXe = "XE";
    private String mTypeThe = "THE";
    private String mTypeApp = "APP";

    private ScrollView mScrollParent;
    private EditText mEdtName;
    private ImageView mImgBirthday;
    private TextView mTvBirthday;
    private EditText mEdtPhone;
    private EditText mEdtEmail;
    private TextView mTvRel;
    /**
     * Relationship items cached after the first fetch. An empty list makes the next tap on mTvRel
     * fetch again.
     */
    private ArrayList<ObjPopupItem> mArrayRelationship;

    private AppCompatCheckBox mCbVehicle;
    private LinearLayout mLayoutParentVehicle;
    private TextView mTvVehicleType, mTvVehicleFee;
    /**
     * Cached service list for the vehicle section. An empty list means the next tap on the type
     * view fetches it.
     */
    private ArrayList<ObjPopupItem> mArrayServiceByApartmentAndServiceTypeXE;
    /**
     * Fee options for the chosen vehicle service. The list is cleared when a different vehicle
     * service is picked, so the next tap on the fee view fetches again.
     */
    private ArrayList<ObjPopupItem> mArrayFeeForServiceDetailXE;
    private EditText mEdtVehiclePlate, mEdtVehicleAutomaker;
    private ImageView mBtnAddVehicle;
    private LinearLayout mLayoutListVehicle;

    private AppCompatCheckBox mCbService;
    private LinearLayout mLayoutParentService;
    private TextView mTvServiceType, mTvServiceFee;
    private ArrayList<ObjPopupItem> mArrayServiceByApartmentAndServiceTypeTHE;
    private ArrayList<ObjPopupItem> mArrayFeeForServiceDetailTHE;
    private RelativeLayout mLayoutServiceLayoutNameCard;
    private EditText mEdtServiceNameCard;
    private ImageView mBtnAddService;
    private LinearLayout mLayoutListService;
    private AppCompatCheckBox mCbAccount;
    private LinearLayout mLayoutParentAccount;
    private TextView mTvAccountType, mTvAccountFee;
    private ArrayList<ObjPopupItem> mArrayServiceByApartmentAndServiceTypeAPP;
    private ArrayList<ObjPopupItem> mArrayFeeForServiceDetailAPP;
    private EditText mEdtAccountPhoneNumber;

    private TextView mBtnContinue;

    /**
     * Last type code requested, kept so that request code 4 in onActivityResult can retry the same
     * list.
     */
    private String mServiceTypeCode = "";
    /**
     * Vehicle service chosen but not yet committed. Empty means no choice; addVehicle resets both
     * fields after committing.
     */
    private String mXEServiceCode = "", mXEServiceCodeName = "";
    private String mTHEServiceCode = "", mTHEServiceCodeName = "";
    /**
     * Chosen app-account service. Unlike the vehicle and card codes it is never reset, because
     * continue sends the account straight from these fields.
     */
    private String mACCServiceCode = "";
    /**
     * Service code of the last fee request. The response is routed by comparing it with the three
     * section codes, and request code 5 retries with it.
     */
    private String mServiceCode = "";

    /**
     * These mirror the three checkboxes. They decide whether a section's data is sent and whether
     * popups hide and restore that section.
     */
    private boolean openVehicle = false;
    private boolean openService = false;
    private boolean openAccount = false;
    /**
     * Whether a card needs a display name. preView turns it off when the extra is 0; the name row
     * is then hidden and name checks are skipped.
     */
    private boolean checkCardName = true;

    /**
     * Pending vehicle and card text, kept equal to their EditTexts by TextWatchers. Validation
     * reads these fields rather than the views.
     */
    private String mVehiclePlate = "";
    private String mVehicleAutomaker = "";
    /**
     * Fee ids picked for the pending vehicle, stored as strings. The list object is reused, so
     * addVehicle copies it before clearing.
     */
    private ArrayList<String> mVehicleServiceCode;
    /**
     * Committed vehicles, each shown as a removable row and sent in arr_vehicle when the vehicle
     * box is checked.
     */
    private ArrayList<ObjAddMemberVehicle> mArrayVehicle;
    private String mServiceCardName = "";
    private ArrayList<String> mServiceServiceCode;
    /**
     * Committed cards, sent in arr_card when the card box is checked.
     */
    private ArrayList<ObjAddMemberService> mArrayService;
    private String mAppPhoneNumber = "";
    /**
     * Fee ids picked for the app account, sent as they are inside arr_use_app.
     */
    private ArrayList<String> mAppServiceCode;

    /**
     * Request body built on continue. createMember reads this field, so a retry through request
     * code 6 resends the same body.
     */
    private JSONObject paramsAddMember;
    /**
     * The relationship id comes from the chosen popup item and the apartment id from the launching
     * intent; both stay 0 until set.
     */
    private int mParamIdRelationship = 0, mParamIdApartment = 0;
    /**
     * Taken from the intent extras; 0 means the card name is optional and its row is hidden.
     */
    private int mIsRequiredCardName = 0;

    /**
     * Layout resource used for this screen.
     */
    @Override
    public int viewId() {
        return R.layout.activity_information_member_add;
    }

    /**
     * Sets up the action bar, the empty lists and the intent extras ahead of fillView. A missing
     * extras bundle leaves the apartment id at 0 and the card name not required, since
     * mIsRequiredCardName stays 0.
     */
    @Override
    public void preView() {
        mAct = InformationMemberAddActivity.this;
        setActionBarTitle(R.string.thong_tin_vnhome);
        setClickBackButton();

        mArrayRelationship = new ArrayList<>();
        mArrayServiceByApartmentAndServiceTypeXE = new ArrayList<>();
        mArrayServiceByApartmentAndServiceTypeTHE = new ArrayList<>();
        mArrayServiceByApartmentAndServiceTypeAPP = new ArrayList<>();

        mArrayFeeForServiceDetailXE = new ArrayList<>();
        mArrayFeeForServiceDetailTHE = new ArrayList<>();
        mArrayFeeForServiceDetailAPP = new ArrayList<>();

        mArrayVehicle = new ArrayList<>();
        mVehicleServiceCode = new ArrayList<>();
        mArrayService = new ArrayList<>();
        mServiceServiceCode = new ArrayList<>();
        mAppServiceCode = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mParamIdApartment = extras.getInt("PUT_MEMBER_ID_APARTMENT");
            mIsRequiredCardName = extras.getInt("PUT_MEMBER_IsRequiredCardName");
        }

        // Example: PUT_MEMBER_IsRequiredCardName absent or 0 gives checkCardName false, so
        // fillView hides the card-name row and continue never asks for a name.
        if(mIsRequiredCardName == 0){
            checkCardName = false;
        }

        // Colors the two divider views with vach_color.
        findViewById(R.id.vach1).setBackgroundColor(mAct.getResources().getColor(R.color.vach_color));
        findViewById(R.id.vach2).setBackgroundColor(mAct.getResources().getColor(R.color.vach_color));
    }

    /**
     * Finds each view and wires its listener. All three sections share one pattern: a type view, a
     * fee view, text fields and a checkbox that shows or hides the section.
     */
    @Override
    public void fillView() {
        mScrollParent= (ScrollView) findViewById(R.id.scrollParentContent);

        mBtnContinue = (TextView) findViewById(R.id.btnContinue);
        mBtnContinue.setOnClickListener(this);
        AppLayoutControl.setBtn10Primary(mAct, mBtnContinue);

        mEdtName = (EditText) findViewById(R.id.edt1);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtName);
        findViewById(R.id.contact).setOnClickListener(this);

        mEdtPhone = (EditText) findViewById(R.id.edt3);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtPhone);

        mImgBirthday = (ImageView) findViewById(R.id.iconOpenDatePicker2);
        mImgBirthday.setOnClickListener(this);
        mTvBirthday = (TextView) findViewById(R.id.edt2);
        AppLayoutControl.setTextColorPrimary(mAct, mTvBirthday);
        mTvBirthday.setOnClickListener(this);

        mEdtEmail = (EditText) findViewById(R.id.edt4);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtEmail);

        mTvRel = (TextView) findViewById(R.id.iconGetRelationship);
        AppLayoutControl.setTextColorPrimary(mAct, mTvRel);
        // The first tap fetches relationships and shows them from the callback; later taps reuse
        // the cache.
        mTvRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArrayRelationship.size() <= 0) {
                    getRelationShip();
                } else {
                    showRelationship();
                }
            }
        });

        mLayoutParentVehicle = (LinearLayout) findViewById(R.id.layoutPaVehicle);

        mTvVehicleType = (TextView) findViewById(R.id.iconVehicleType);
        // Uses the same cache-or-fetch rule as the relationship view, keyed on the vehicle service
        // list.
        mTvVehicleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArrayServiceByApartmentAndServiceTypeXE.size() <= 0) {
                    getListServiceByApartmentAndServiceType(mTypeXe);
                } else {
                    showListServiceByApartmentAndServiceType(mTypeXe, mTvVehicleType, mAct.getResources().getString(R.string.title_loai_dich_vu), mArrayServiceByApartmentAndServiceTypeXE);
                }
            }
        });
        AppLayoutControl.setTextColorPrimary(mAct, mTvVehicleType);

        mTvVehicleFee = (TextView) findViewById(R.id.iconVehicleFee);
        AppLayoutControl.setTextColorPrimary(mAct, mTvVehicleFee);
        // A fee list depends on a chosen service, so the alert shows when the service list is
        // empty or no vehicle service is chosen. Otherwise fees are fetched once per service and
        // then reused.
        mTvVehicleFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mArrayServiceByApartmentAndServiceTypeXE.size() <= 0 || TextUtils.isEmpty(mXEServiceCode)) {
                    DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_chua_chon_dich_vu), null);
                } else {
                    if (mArrayFeeForServiceDetailXE.size() <= 0) {
                        getListFeeForServiceDetail(mXEServiceCode);
                    } else {
                        showListFeeForServiceDetail(mXEServiceCode, mTvVehicleFee, mAct.getResources().getString(R.string.title_chon_phi), mArrayFeeForServiceDetailXE);
                    }
                }
            }
        });

        mEdtVehiclePlate = (EditText) findViewById(R.id.addVehicleNumber);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtVehiclePlate);
        // Keeps mVehiclePlate equal to the field text. The setText("") calls in addVehicle also
        // fire this watcher and empty the field value.
        mEdtVehiclePlate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mVehiclePlate = mEdtVehiclePlate.getText().toString();
            }
        });

        mEdtVehicleAutomaker = (EditText) findViewById(R.id.addVehicleName);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtVehicleAutomaker);
        mEdtVehicleAutomaker.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mVehicleAutomaker = mEdtVehicleAutomaker.getText().toString();
            }
        });

        // Tapping add reaches onClick, which calls checkAddVehicleToListLayout.
        mBtnAddVehicle = (ImageView) findViewById(R.id.imageADDVehicle);
        mBtnAddVehicle.setOnClickListener(this);

        mLayoutListVehicle = (LinearLayout) findViewById(R.id.listLayoutParentServiceInAddServiceTap);

        mCbVehicle = (AppCompatCheckBox) findViewById(R.id.cbOpenVehicle);
        AppLayoutControl.setCheckBox(mAct, mCbVehicle);
        // The checked state is read after the click has toggled it. True shows the vehicle inputs
        // and marks the section for sending.
        mCbVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbVehicle.isChecked()) {
                    AppLog.error("vehicle true");
                    openVehicle = true;
                    mLayoutParentVehicle.setVisibility(View.VISIBLE);
                } else {
                    AppLog.error("vehicle false");
                    openVehicle = false;
                    mLayoutParentVehicle.setVisibility(View.GONE);
                }
            }
        });

        mLayoutParentService = (LinearLayout) findViewById(R.id.layoutPaAddService);

        mTvServiceType = (TextView) findViewById(R.id.iconServiceType);
        AppLayoutControl.setTextColorPrimary(mAct, mTvServiceType);
        // Card-section service list, using the same cache-or-fetch rule as the vehicle type view.
        mTvServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArrayServiceByApartmentAndServiceTypeTHE.size() <= 0) {
                    getListServiceByApartmentAndServiceType(mTypeThe);
                } else {
                    showListServiceByApartmentAndServiceType(mTypeThe, mTvServiceType, mAct.getResources().getString(R.string.title_loai_dich_vu), mArrayServiceByApartmentAndServiceTypeTHE);
                }
            }
        });

        mTvServiceFee = (TextView) findViewById(R.id.iconServiceFee);
        AppLayoutControl.setTextColorPrimary(mAct, mTvServiceFee);
        // Alerts until a card service is chosen, then fetches or reuses the card fee list.
        mTvServiceFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArrayServiceByApartmentAndServiceTypeTHE.size() <= 0 || TextUtils.isEmpty(mTHEServiceCode)) {
                    DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_chua_chon_dich_vu), null);
                } else {
                    if (mArrayFeeForServiceDetailTHE.size() <= 0) {
                        getListFeeForServiceDetail(mTHEServiceCode);
                    } else {
                        showListFeeForServiceDetail(mTHEServiceCode, mTvServiceFee, mAct.getResources().getString(R.string.title_chon_phi), mArrayFeeForServiceDetailTHE);
                    }
                }
            }
        });

        //Lấy tên hiển thị lên thẻ
        mLayoutServiceLayoutNameCard = (RelativeLayout) findViewById(R.id.serviceLayoutNameCard);
        // Reads checkCardName, which preView sets, so this has to run after preView.
        if(!checkCardName){
            mLayoutServiceLayoutNameCard.setVisibility(View.GONE);
        }

        mEdtServiceNameCard = (EditText) findViewById(R.id.serviceTextNameCard);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtServiceNameCard);
        mEdtServiceNameCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mServiceCardName equal to the field text; continue and
                // checkAddServiceToListLayout validate this copy.
                mServiceCardName = mEdtServiceNameCard.getText().toString();
            }
        });

        mBtnAddService = (ImageView) findViewById(R.id.imageAddService);
        mBtnAddService.setOnClickListener(this);

        mLayoutListService = (LinearLayout) findViewById(R.id.listLayoutParentServiceTapService);

        mCbService = (AppCompatCheckBox) findViewById(R.id.cbOpenAddService);
        AppLayoutControl.setCheckBox(mAct, mCbService);
        // Shows or hides the card inputs and records whether cards are sent.
        mCbService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbService.isChecked()) {
                    AppLog.error("service true");
                    mLayoutParentService.setVisibility(View.VISIBLE);
                    openService = true;
                } else {
                    AppLog.error("service false");
                    mLayoutParentService.setVisibility(View.GONE);
                    openService = false;
                }
            }
        });

        mLayoutParentAccount = (LinearLayout) findViewById(R.id.layoutPaAccAndApp);

        mTvAccountType = (TextView) findViewById(R.id.iconAccServiceType);
        AppLayoutControl.setTextColorPrimary(mAct, mTvAccountType);
        // App-account service list, fetched on the first tap like the other two.
        mTvAccountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArrayServiceByApartmentAndServiceTypeAPP.size() <= 0) {
                    getListServiceByApartmentAndServiceType(mTypeApp);
                } else {
                    showListServiceByApartmentAndServiceType(mTypeApp, mTvAccountType, mAct.getResources().getString(R.string.title_loai_dich_vu), mArrayServiceByApartmentAndServiceTypeAPP);
                }
            }
        });

        mTvAccountFee = (TextView) findViewById(R.id.iconAccServiceFee);
        AppLayoutControl.setTextColorPrimary(mAct, mTvAccountFee);
        // Alerts until an app service is chosen, then fetches or reuses its fee list.
        mTvAccountFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArrayServiceByApartmentAndServiceTypeAPP.size() <= 0 || TextUtils.isEmpty(mACCServiceCode)) {
                    DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_chua_chon_dich_vu), null);
                } else {
                    if (mArrayFeeForServiceDetailAPP.size() <= 0) {
                        getListFeeForServiceDetail(mACCServiceCode);
                    } else {
                        showListFeeForServiceDetail(mACCServiceCode, mTvAccountFee, mAct.getResources().getString(R.string.title_chon_phi), mArrayFeeForServiceDetailAPP);
                    }
                }
            }
        });

        mEdtAccountPhoneNumber = (EditText) findViewById(R.id.addPhonenumberApp);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtAccountPhoneNumber);
        // mAppPhoneNumber follows the field and is sent as phonenumber_app.
        mEdtAccountPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mAppPhoneNumber = mEdtAccountPhoneNumber.getText().toString();
            }
        });

        mCbAccount = (AppCompatCheckBox) findViewById(R.id.cbOpenAddAppService);
        AppLayoutControl.setCheckBox(mAct, mCbAccount);
        // Shows or hides the app-account inputs. openAccount also decides whether arr_use_app
        // carries an entry.
        mCbAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbAccount.isChecked()) {
                    AppLog.error("account true");
                    mLayoutParentAccount.setVisibility(View.VISIBLE);
                    openAccount = true;
                } else {
                    AppLog.error("account false");
                    mLayoutParentAccount.setVisibility(View.GONE);
                    openAccount = false;
                }
            }
        });
    }

    /**
     * Đặt lại margin dưới của nút tiếp tục
     */
    public void setMarginBottom(int margin) {
        // The cast assumes the continue button sits in a LinearLayout, and only the bottom margin
        // changes. Popups raise it to a larger dimension while they are open, and both popup
        // callbacks set it back to main_padding_3dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBtnContinue.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin);
        mBtnContinue.setLayoutParams(params);
    }

    /**
     * When offline, request code 3 is used and onActivityResult retries this call for it. When
     * online, the callback replaces the cache with the response and opens the popup, so the first
     * tap shows the list once it arrives.
     */
    public void getRelationShip() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 3);
        } else {
            AppCallApi.getRelationship(mAct, new IFinishGetRelationship() {
                @Override
                public void onFinish(ArrayList<ObjPopupItem> response) {
                    mArrayRelationship = response;
                    showRelationship();
                }
            });
        }
    }

    public void showRelationship() {
        AppLayoutControl.hideSoftKeyboard(mAct);

        // Picking a position sets both the shown text and the id sent as id_relationship. Continue
        // checks the text, not the id, for emptiness.
        AppLayoutControl.showSubMenu(mAct, 1, mTvRel, mAct.getResources().getString(R.string.title_relationship), mArrayRelationship, new IClickWithPosition() {
            @Override
            public void onClickName(int position) {
                mTvRel.setText(mArrayRelationship.get(position).getName());
                mParamIdRelationship = mArrayRelationship.get(position).getId();
            }
        }, null);
    }

    /**
     * The type code is stored in a field, which request code 4 retries with. The response is
     * routed by the type code this call requested.
     */
    public void getListServiceByApartmentAndServiceType(final String typeCode) {
        mServiceTypeCode = typeCode;

        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 4);
        } else {
            // The matching section's cache is replaced by the response and its popup opens
            // straight away.
            AppCallApi.getListServiceByApartmentAndServiceType(mAct, mParamIdApartment, mServiceTypeCode, new IFinishGetListServiceByApartmentAndServiceType() {
                @Override
                public void onFinish(ArrayList<ObjPopupItem> response) {
                    if (typeCode.equals(mTypeXe)) {
                        mArrayServiceByApartmentAndServiceTypeXE = response;
                        showListServiceByApartmentAndServiceType(mTypeXe, mTvVehicleType, mAct.getResources().getString(R.string.title_loai_dich_vu), mArrayServiceByApartmentAndServiceTypeXE);
                    } else if (typeCode.equals(mTypeThe)) {
                        mArrayServiceByApartmentAndServiceTypeTHE = response;
                        showListServiceByApartmentAndServiceType(mTypeThe, mTvServiceType, mAct.getResources().getString(R.string.title_loai_dich_vu), mArrayServiceByApartmentAndServiceTypeTHE);
                    } else if (typeCode.equals(mTypeApp)) {
                        mArrayServiceByApartmentAndServiceTypeAPP = response;
                        showListServiceByApartmentAndServiceType(mTypeApp, mTvAccountType, mAct.getResources().getString(R.string.title_loai_dich_vu), mArrayServiceByApartmentAndServiceTypeAPP);
                    }
                }
            });
        }
    }

    /**
     * Opens a service popup below parent for one section. While it is open, the checked sections
     * listed after the active one are hidden (for vehicle: card and account; for card: account)
     * and the button margin grows. The scroll view is then scrolled to the bottom. Both callbacks
     * show the hidden sections again, but only those whose checkbox is on.
     */
    public void showListServiceByApartmentAndServiceType(final String serviceTypeCode, final View parent, final String title, final ArrayList<ObjPopupItem> data) {
        AppLayoutControl.hideSoftKeyboard(mAct);
        if (serviceTypeCode.equals(mTypeXe)) {
            if (openService){
                mLayoutParentService.setVisibility(View.GONE);
            }
            if (openAccount){
                mLayoutParentAccount.setVisibility(View.GONE);
            }
        } else if (serviceTypeCode.equals(mTypeThe)) {
            setMarginBottom((int) mAct.getResources().getDimension(R.dimen.main_padding_8dp));
            if (openAccount){
                mLayoutParentAccount.setVisibility(View.GONE);
            }
        } else if (serviceTypeCode.equals(mTypeApp)) {
            setMarginBottom((int) mAct.getResources().getDimension(R.dimen.main_padding_5dp));
        }
        // Posted so the scroll runs after the visibility and margin changes have been laid out.
        mScrollParent.post(new Runnable() {
            @Override
            public void run() {
                mScrollParent.fullScroll(View.FOCUS_DOWN);
            }
        });

        // The popup opens 300 ms later, after the posted scroll. Each item's name is first
        // overwritten with its service name, so the list passed to showSubMenu carries service
        // names in the name field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setName(data.get(i).getServiceName());
                }

                AppLayoutControl.showSubMenu(mAct, 1, parent, title, data, new IClickWithPosition() {
                    @Override
                    public void onClickName(int position) {
                        if (serviceTypeCode.equals(mTypeXe)) {
                            if (openService){
                                mLayoutParentService.setVisibility(View.VISIBLE);
                            }

                            if (openAccount){
                                mLayoutParentAccount.setVisibility(View.VISIBLE);
                            }

                            // Choosing a different service drops the cached fees, the picked fee
                            // ids and the fee text, because they belong to the old service;
                            // picking the same service again keeps them. Example: service A with
                            // two fees picked, then B chosen, empties mVehicleServiceCode and
                            // blanks the fee view.
                            if (!mXEServiceCode.equals(data.get(position).getServiceCode())) {
                                mArrayFeeForServiceDetailXE.clear();
                                mVehicleServiceCode.clear();
                                mTvVehicleFee.setText("");
                            }

                            mTvVehicleType.setText(data.get(position).getServiceName());
                            mXEServiceCode = data.get(position).getServiceCode();
                            mXEServiceCodeName = data.get(position).getServiceName();

                        } else if (serviceTypeCode.equals(mTypeThe)) {
                            if (openAccount){
                                mLayoutParentAccount.setVisibility(View.VISIBLE);
                            }

                            if (!mTHEServiceCode.equals(data.get(position).getServiceCode())) {
                                mArrayFeeForServiceDetailTHE.clear();
                                mServiceServiceCode.clear();
                                mTvServiceFee.setText("");
                            }

                            mTvServiceType.setText(data.get(position).getServiceName());
                            mTHEServiceCode = data.get(position).getServiceCode();
                            mTHEServiceCodeName = data.get(position).getServiceName();

                        } else if (serviceTypeCode.equals(mTypeApp)) {

                            // The account branch restores no sections because no section is hidden
                            // when it opens.
                            if (!mACCServiceCode.equals(data.get(position).getServiceCode())) {
                                mArrayFeeForServiceDetailAPP.clear();
                                mAppServiceCode.clear();
                                mTvAccountFee.setText("");
                            }

                            mTvAccountType.setText(data.get(position).getServiceName());
                            mACCServiceCode = data.get(position).getServiceCode();
                        }
                        // Returns to the resting margin after any pick.
                        setMarginBottom((int) mAct.getResources().getDimension(R.dimen.main_padding_3dp));
                    }
                }, new IClick() {
                    // Dismissing without a pick shows the hidden sections again and leaves the
                    // choice unchanged.
                    @Override
                    public void onClick() {
                        if (serviceTypeCode.equals(mTypeXe)) {
                            if (openService){
                                mLayoutParentService.setVisibility(View.VISIBLE);
                            }
                            if (openAccount){
                                mLayoutParentAccount.setVisibility(View.VISIBLE);
                            }
                        } else if (serviceTypeCode.equals(mTypeThe)) {
                            if (openAccount){
                                mLayoutParentAccount.setVisibility(View.VISIBLE);
                            }
                        } else if (serviceTypeCode.equals(mTypeApp)) {

                        }
                        setMarginBottom((int) mAct.getResources().getDimension(R.dimen.main_padding_3dp));
                    }
                });
            }
        }, 300);
    }

    /**
     * Offline uses request code 5, and onActivityResult retries with mServiceCode.
     */
    public void getListFeeForServiceDetail(String serviceCode) {
        mServiceCode = serviceCode;

        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 5);
        } else {
            AppCallApi.getListFeeForServiceDetail(mAct, mParamIdApartment, mServiceCode, new IFinishGetListFeeForServiceDetail() {
                @Override
                public void onFinish(ArrayList<ObjPopupItem> response) {
                    // Routing compares the stored code with each section's chosen code in the
                    // order vehicle, card, account. If two sections hold the same code, the
                    // vehicle section takes the response. A code that matches none of them leaves
                    // the response unused.
                    if (mServiceCode.equals(mXEServiceCode)) {
                        mArrayFeeForServiceDetailXE = response;
                        showListFeeForServiceDetail(mXEServiceCode, mTvVehicleFee, mAct.getResources().getString(R.string.title_chon_phi), mArrayFeeForServiceDetailXE);
                    } else if (mServiceCode.equals(mTHEServiceCode)) {
                        mArrayFeeForServiceDetailTHE = response;
                        showListFeeForServiceDetail(mTHEServiceCode, mTvServiceFee, mAct.getResources().getString(R.string.title_chon_phi), mArrayFeeForServiceDetailTHE);
                    } else if (mServiceCode.equals(mACCServiceCode)) {
                        mArrayFeeForServiceDetailAPP = response;
                        showListFeeForServiceDetail(mACCServiceCode, mTvAccountFee, mAct.getResources().getString(R.string.title_chon_phi), mArrayFeeForServiceDetailAPP);
                    }
                }
            });
        }
    }

    /**
     * Works like the service popup, but for fees. The section is picked by comparing serviceCode
     * with the chosen codes, the same hiding and margin rules apply, and the popup opens after the
     * 300 ms delay. showSubMenuChoose reports the chosen positions as a list.
     */
    public void showListFeeForServiceDetail(final String serviceCode, final View parent, final String title, final ArrayList<ObjPopupItem> data) {
        AppLayoutControl.hideSoftKeyboard(mAct);
        if (serviceCode.equals(mXEServiceCode)) {
            if (openService){
                mLayoutParentService.setVisibility(View.GONE);
            }
            if (openAccount){
                mLayoutParentAccount.setVisibility(View.GONE);
            }
        } else if (serviceCode.equals(mTHEServiceCode)) {
            setMarginBottom((int) mAct.getResources().getDimension(R.dimen.main_padding_8dp));
            if (openAccount){
                mLayoutParentAccount.setVisibility(View.GONE);
            }
        } else if (serviceCode.equals(mACCServiceCode)) {
            setMarginBottom((int) mAct.getResources().getDimension(R.dimen.main_padding_5dp));
        }
        mScrollParent.post(new Runnable() {
            @Override
            public void run() {
                mScrollParent.fullScroll(View.FOCUS_DOWN);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLayoutControl.showSubMenuChoose(mAct, parent, title, data, new IClickArrayInteger() {
                    @Override
                    public void onClick(ArrayList<Integer> array) {
                        // Example: positions [0, 2] set the fee text to "2" and store
                        // data[0].getId() and data[2].getId() as strings. An empty list stores
                        // nothing and shows "0", which then fails the non-empty fee checks.
                        if (serviceCode.equals(mXEServiceCode)) {
                            if (openService){
                                mLayoutParentService.setVisibility(View.VISIBLE);
                            }
                            if (openAccount){
                                mLayoutParentAccount.setVisibility(View.VISIBLE);
                            }
                            mTvVehicleFee.setText(array.size() + "");

                            // Cleared first, so the stored ids reflect only the latest choice
                            // rather than piling up across popups.
                            mVehicleServiceCode.clear();
                            for (int i = 0; i < array.size(); i++) {
                                mVehicleServiceCode.add(data.get(array.get(i)).getId() + "");
                            }
                        } else if (serviceCode.equals(mTHEServiceCode)) {
                            if (openAccount){
                                mLayoutParentAccount.setVisibility(View.VISIBLE);
                            }
                            mTvServiceFee.setText(array.size() + "");

                            mServiceServiceCode.clear();
                            for (int i = 0; i < array.size(); i++) {
                                mServiceServiceCode.add(data.get(array.get(i)).getId() + "");
                            }

                        } else if (serviceCode.equals(mACCServiceCode)) {
                            mTvAccountFee.setText(array.size() + "");

                            mAppServiceCode.clear();
                            for (int i = 0; i < array.size(); i++) {
                                mAppServiceCode.add(data.get(array.get(i)).getId() + "");
                            }
                        }
                        // Resting margin restored after any fee choice.
                        setMarginBottom((int) mAct.getResources().getDimension(R.dimen.main_padding_3dp));
                        AppLog.error(array.toString());
                    }
                }, new IClick() {
                    // Dismissing leaves the previous fee choice intact and shows the hidden
                    // sections again.
                    @Override
                    public void onClick() {
                        if (serviceCode.equals(mXEServiceCode)) {
                            if (openService){
                                mLayoutParentService.setVisibility(View.VISIBLE);
                            }
                            if (openAccount){
                                mLayoutParentAccount.setVisibility(View.VISIBLE);
                            }
                        } else if (serviceCode.equals(mTHEServiceCode)) {
                            if (openAccount){
                                mLayoutParentAccount.setVisibility(View.VISIBLE);
                            }
                        } else if (serviceCode.equals(mACCServiceCode)) {

                        }
                        setMarginBottom((int) mAct.getResources().getDimension(R.dimen.main_padding_3dp));
                    }
                });
            }
        }, 300);
    }

    /**
     * A vehicle can be committed only with a chosen service and at least one fee; the plate and
     * maker may be empty.
     */
    public void checkAddVehicleToListLayout() {
        if (!TextUtils.isEmpty(mXEServiceCode) && mVehicleServiceCode.size() > 0) {
            addVehicle();
        } else {
            DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.no_fee), null);
        }
    }

    /**
     * Commits the pending vehicle. The fee ids are copied into a new list because
     * mVehicleServiceCode is cleared afterwards and would otherwise empty the stored entry. The
     * last argument is the list size before adding, e.g. 0 for the first vehicle.
     */
    public void addVehicle() {
        ArrayList<String> temp = new ArrayList<>();
        temp.addAll(mVehicleServiceCode);
        ObjAddMemberVehicle dataVehicle = new ObjAddMemberVehicle(mXEServiceCode, mXEServiceCodeName, mVehiclePlate, mVehicleAutomaker, temp, mArrayVehicle.size());
        mArrayVehicle.add(dataVehicle);

        mTvVehicleType.setText("");
        mTvVehicleFee.setText("");
        mEdtVehiclePlate.setText("");
        mEdtVehicleAutomaker.setText("");
        // The in-progress vehicle selection is cleared with the fields that show it.
        mXEServiceCode = "";
        mXEServiceCodeName = "";
        mVehiclePlate = "";
        mVehicleAutomaker = "";
        mVehicleServiceCode.clear();

        // Rebuilds the shown rows from the updated list.
        addVehicleToListLayout(mLayoutListVehicle);
    }

    /**
     * Rebuilds every row from mArrayVehicle instead of appending, so the rows match the list after
     * each add or delete. An empty list hides the container.
     */
    public void addVehicleToListLayout(final LinearLayout parentLayout) {
        parentLayout.removeAllViews();
        if (mArrayVehicle.size() <= 0) {
            parentLayout.setVisibility(View.GONE);
        } else {
            parentLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mArrayVehicle.size(); i++) {
                final View childVehicle = getLayoutInflater().inflate(R.layout.custom_item_member, null);
                // Each row's tag holds its entry, so the delete button removes that object from
                // the list wherever it now sits.
                childVehicle.setTag(mArrayVehicle.get(i));

                TextView txt = (TextView) childVehicle.findViewById(R.id.itemContent);
                AppLayoutControl.setTextColorPrimary(mAct, txt);
                // Row text example: service name "S", plate "P" and an empty maker give "S - P".
                // Empty parts are left out together with their separators.
                StringBuilder result = new StringBuilder();
                result.append(mArrayVehicle.get(i).getServiceName());
                if(!TextUtils.isEmpty(mArrayVehicle.get(i).getPlate())) {
                    result.append(" - " + mArrayVehicle.get(i).getPlate());
                }
                if(!TextUtils.isEmpty(mArrayVehicle.get(i).getAutomaker())) {
                    result.append(" - " + mArrayVehicle.get(i).getAutomaker());
                }
                txt.setText(result.toString());

                ImageView btnDeleteMember = (ImageView) childVehicle.findViewById(R.id.btnDeleteItemMember);
                btnDeleteMember.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.btn_remove_member));
                btnDeleteMember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.error(childVehicle.getTag().toString());
                        // List.remove(Object) drops the first element equal to the tag. The rows
                        // are then rebuilt, which also hides the container once the list is empty.
                        mArrayVehicle.remove(childVehicle.getTag());
                        AppLog.error(mArrayVehicle.size() + "");
                        addVehicleToListLayout(parentLayout);
                    }
                });
                parentLayout.addView(childVehicle);
            }
        }
        AppLog.error(mArrayVehicle.toString());
    }

    /**
     * Needs a chosen card service and fees. When checkCardName is on, the name must also be
     * non-empty and pass validateRegexName. A missing selection and a missing name both show
     * alert_code_tu_the.
     */
    public void checkAddServiceToListLayout() {
        if (!TextUtils.isEmpty(mTHEServiceCode) && mServiceServiceCode.size() > 0) {
            if(checkCardName && TextUtils.isEmpty(mServiceCardName)) {
                DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_code_tu_the), null);
            } else if(checkCardName && !AppValidate.validateRegexName(mServiceCardName)){
                DialogController.errorWrongUserName(mAct, null);
            } else {
                addService();
            }

        } else {
            DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_code_tu_the), null);
        }
    }

    /**
     * Commits the pending card with its own copy of the fee ids and the current count as its
     * index, then clears the card inputs and redraws the rows.
     */
    public void addService() {
        ArrayList<String> temp = new ArrayList<>();
        temp.addAll(mServiceServiceCode);
        // Like addVehicle, the fee ids are copied before mServiceServiceCode is cleared.
        ObjAddMemberService dataVehicle = new ObjAddMemberService(mTHEServiceCode, mTHEServiceCodeName, mServiceCardName, temp, mArrayService.size());
        mArrayService.add(dataVehicle);
        mTvServiceType.setText("");
        mTvServiceFee.setText("");
        mEdtServiceNameCard.setText("");
        // The in-progress card state is cleared with its fields, in the same way as the vehicle.
        mTHEServiceCode = "";
        mTHEServiceCodeName = "";
        mServiceCardName = "";
        mServiceServiceCode.clear();
        addServiceToListLayout(mLayoutListService);
    }

    /**
     * Follows the same rebuild-and-delete pattern as addVehicleToListLayout, appending the card
     * name only when it is present.
     */
    public void addServiceToListLayout(final LinearLayout parentLayout) {
        parentLayout.removeAllViews();
        if (mArrayService.size() <= 0) {
            parentLayout.setVisibility(View.GONE);
        } else {
            parentLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mArrayService.size(); i++) {
                final View childService = getLayoutInflater().inflate(R.layout.custom_item_member, null);
                childService.setTag(mArrayService.get(i));

                TextView txt = (TextView) childService.findViewById(R.id.itemContent);
                AppLayoutControl.setTextColorPrimary(mAct, txt);
                StringBuilder result = new StringBuilder();
                result.append(mArrayService.get(i).getServiceName());
                if(!TextUtils.isEmpty(mArrayService.get(i).getCardName())) {
                    result.append(" - " + mArrayService.get(i).getCardName());
                }
                txt.setText(result.toString());

                ImageView btnDeleteMember = (ImageView) childService.findViewById(R.id.btnDeleteItemMember);
                btnDeleteMember.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.btn_remove_member));
                btnDeleteMember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.error(childService.getTag().toString());
                        // Removes the entry by tag, then redraws every row.
                        mArrayService.remove(childService.getTag());
                        AppLog.error(mArrayService.size() + "");
                        addServiceToListLayout(parentLayout);
                    }
                });
                parentLayout.addView(childService);
            }
        }
        AppLog.error(mArrayService.toString());
    }

    /**
     * Sends paramsAddMember with the user token. Offline uses request code 6, so the same body can
     * be resent.
     */
    public void createMember() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 6);
        } else {
            NetworkControllerNewApartment.createMember(mAct, AppUtils.getUserToken(mAct), paramsAddMember, new NetworkListener() {
                @Override
                public void onNetSuccess(String time) {
                    // The response body is parsed into ObjBaseRequestSuccess with the Gson
                    // instance from BaseActivity; statusCode 0 counts as success.
                    ObjBaseRequestSuccess objSuccess = mGson.fromJson(time, ObjBaseRequestSuccess.class);
                    if (objSuccess.getStatusCode() == 0) {
                        DialogController.customDialogAgree(mAct, objSuccess.getMessage(), new IClick() {
                            @Override
                            public void onClick() {
                                // Result code 600 reports the added member to the caller, and is
                                // set only after the user confirms the message.
                                mAct.setResult(600);
                                mAct.finish();
                            }
                        });
                    } else {
                        DialogController.customDialogAgree(mAct, objSuccess.getMessage(), null);
                    }
                }

                @Override
                public void onNetError(VolleyError error) {
                    // Volley errors go to the shared catchErr handler.
                    BaseNetworkControllerRequest.catchErr(error, mAct, null);
                }
            });
        }
    }

    /**
     * Handles continue, the date picker, the contact picker and the two add buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                // isDoubleClick stops repeated taps from building and sending the request twice.
                if(isDoubleClick()){
                    return;
                }
                // Vehicle checks on continue: a chosen service without fees, or a typed plate or
                // maker with no service, stops with no_fee. A complete pending vehicle is
                // committed now so it gets sent, and nothing pending passes. A vehicle committed
                // here stays committed even if a later check returns.
                if (openVehicle) {
                    if (!TextUtils.isEmpty(mXEServiceCode) && mVehicleServiceCode.size() <= 0) {
                        DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.no_fee), null);
                        return;
                    } else if (TextUtils.isEmpty(mXEServiceCode) && mVehicleServiceCode.size() <= 0
                            && (!TextUtils.isEmpty(mVehiclePlate) || !TextUtils.isEmpty(mVehicleAutomaker))) {
                        DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.no_fee), null);
                        return;
                    } else if (!TextUtils.isEmpty(mXEServiceCode) && mVehicleServiceCode.size() > 0) {
                        addVehicle();
                    }
                }

                // Card checks mirror the vehicle ones: a chosen service needs fees, a required
                // name must be present and valid, and a name typed with no service stops the
                // request. A complete pending card is committed now; when checkCardName is off, no
                // name is needed.
                if (openService) {
                    if (!TextUtils.isEmpty(mTHEServiceCode) && mServiceServiceCode.size() <= 0) {
                        DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_code_tu_the), null);
                        return;
                    } else if (!TextUtils.isEmpty(mTHEServiceCode) && mServiceServiceCode.size() > 0 && checkCardName && TextUtils.isEmpty(mServiceCardName)) {
                        DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_code_tu_the), null);
                        return;
                    } else if (checkCardName && !TextUtils.isEmpty(mServiceCardName) && TextUtils.isEmpty(mTHEServiceCode) && mServiceServiceCode.size() <= 0) {
                        DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_code_tu_the), null);
                        return;
                    } else if (!TextUtils.isEmpty(mTHEServiceCode) && mServiceServiceCode.size() > 0 && checkCardName && !TextUtils.isEmpty(mServiceCardName) && !AppValidate.validateRegexName(mServiceCardName)) {
                        DialogController.errorWrongUserName(mAct, null);
                        return;
                    } else {
                        // Reaching this point with a chosen service and fees means any required
                        // name is already present. The inner checks only skip the commit when
                        // nothing is pending.
                        if(checkCardName){
                            if (!TextUtils.isEmpty(mTHEServiceCode) && mServiceServiceCode.size() > 0 && !TextUtils.isEmpty(mServiceCardName)) {
                                addService();
                            }
                        } else {
                            if (!TextUtils.isEmpty(mTHEServiceCode) && mServiceServiceCode.size() > 0) {
                                addService();
                            }
                        }
                    }
                }

                // The account is not committed to a list, so these checks keep service, fees and
                // phone consistent. A service without fees, a service and fees without a phone, or
                // a phone without a service all stop here, and a given phone must pass
                // validatePhone. If nothing was entered, the checks pass.
                if (openAccount) {
                    if (!TextUtils.isEmpty(mACCServiceCode) && mAppServiceCode.size() <= 0) {
                        DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_code_tap_ma), null);
                        return;
                    } else if (!TextUtils.isEmpty(mACCServiceCode) && mAppServiceCode.size() > 0 && TextUtils.isEmpty(mAppPhoneNumber)) {
                        DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_code_tap_ma), null);
                        return;
                    } else if (TextUtils.isEmpty(mACCServiceCode) && mAppServiceCode.size() <= 0 && !TextUtils.isEmpty(mAppPhoneNumber)) {
                        DialogController.customDialogAgree(mAct, mAct.getResources().getString(R.string.alert_code_tap_ma), null);
                        return;
                    } else if (!TextUtils.isEmpty(mACCServiceCode) && mAppServiceCode.size() > 0 && !TextUtils.isEmpty(mAppPhoneNumber)
                            && !AppValidate.validatePhone(mAppPhoneNumber)) {
                        DialogController.errorWrongPhone(mAct, null);
                        return;
                    }
                }
                // Member fields are read directly from the views; the birthday is whatever text
                // the date picker wrote.
                String nameUser = mEdtName.getText().toString();
                String bDayUser = mTvBirthday.getText().toString();
                String numberUser = mEdtPhone.getText().toString();
                String emailUser = mEdtEmail.getText().toString();
                String relUser = mTvRel.getText().toString();

                // Name and relationship text are required, and the phone is optional but validated
                // when given. The email goes to validateEmail even when empty, so whether an empty
                // email passes is decided there.
                if (TextUtils.isEmpty(nameUser) || TextUtils.isEmpty(relUser)) {
                    DialogController.errorInputInformation(mAct, null);
                } else if (!AppValidate.validateRegexName(nameUser)) {
                    DialogController.errorWrongUserName(mAct, null);
                } else if (!TextUtils.isEmpty(numberUser) && !AppValidate.validatePhone(numberUser)) {
                    DialogController.errorWrongPhone(mAct, null);
                } else if (!AppValidate.validateEmail(emailUser)) {
                    DialogController.errorWrongEmail(mAct, null);
                } else {
                    try {
                        // A new object on each attempt, so an earlier failed attempt leaves
                        // nothing behind in the body.
                        paramsAddMember = new JSONObject();
                        paramsAddMember.put("id_apartment", mParamIdApartment);
                        paramsAddMember.put("fullname", nameUser);
                        paramsAddMember.put("birthday", bDayUser);
                        paramsAddMember.put("phonenumber", numberUser);
                        paramsAddMember.put("email", emailUser);
                        paramsAddMember.put("id_relationship", mParamIdRelationship);
                        paramsAddMember.put("created_by", AppUtils.getUserPhoneNumber(mAct));

                        // Mỗi xe gồm: service_code, plate, automaker, fees
                        JSONArray vehicle = new JSONArray();
                        // All three arrays are always present in the body. Each is empty when its
                        // section is unchecked, even if entries were committed before unchecking.
                        if (openVehicle) {
                            for (int i = 0; i < mArrayVehicle.size(); i++) {
                                JSONObject itemJSONObject = new JSONObject();
                                itemJSONObject.put("service_code", mArrayVehicle.get(i).getServiceCode());
                                itemJSONObject.put("plate", mArrayVehicle.get(i).getPlate());
                                itemJSONObject.put("automaker", mArrayVehicle.get(i).getAutomaker());

                                JSONArray feeArr = new JSONArray();
                                for (int j = 0; j < mArrayVehicle.get(i).getFees().size(); j++) {
                                    feeArr.put(mArrayVehicle.get(i).getFees().get(j));
                                }

                                itemJSONObject.put("fees", feeArr);
                                vehicle.put(itemJSONObject);
                            }
                        }
                        paramsAddMember.put("arr_vehicle", vehicle);

                        // Mỗi thẻ gồm: service_code, card_name, fees
                        JSONArray service = new JSONArray();
                        if (openService) {
                            for (int i = 0; i < mArrayService.size(); i++) {
                                JSONObject itemJSONObject = new JSONObject();
                                itemJSONObject.put("service_code", mArrayService.get(i).getServiceCode());
                                itemJSONObject.put("card_name", mArrayService.get(i).getCardName());

                                JSONArray feeArr = new JSONArray();
                                for (int j = 0; j < mArrayService.get(i).getFees().size(); j++) {
                                    feeArr.put(mArrayService.get(i).getFees().get(j));
                                }

                                itemJSONObject.put("fees", feeArr);
                                service.put(itemJSONObject);
                            }
                        }
                        paramsAddMember.put("arr_card", service);

                        // Tài khoản app gồm: service_code_app, phonenumber_app, fees
                        JSONArray account = new JSONArray();
                        // At most one account object. It is added whenever the box is checked,
                        // even when its code, phone and fees are empty.
                        if (openAccount) {
                            JSONObject itemJSONObject = new JSONObject();
                            // The account values come straight from the pending fields, since the
                            // account is never committed to a list.
                            itemJSONObject.put("service_code_app", mACCServiceCode);
                            itemJSONObject.put("phonenumber_app", mAppPhoneNumber);

                            JSONArray feeArr = new JSONArray();
                            for (int i = 0; i < mAppServiceCode.size(); i++) {
                                feeArr.put(mAppServiceCode.get(i));
                            }

                            itemJSONObject.put("fees", feeArr);
                            account.put(itemJSONObject);
                        }
                        paramsAddMember.put("arr_use_app", account);

                        AppLog.error(paramsAddMember.toString());
                        // Sent only once the whole body has been built; a JSON failure is logged
                        // and nothing is sent.
                        createMember();
                    } catch (Exception err) {
                        AppLog.error(err.toString());
                    }
                }
                break;

            // The icon and the text view both open the same date picker, which writes into
            // mTvBirthday.
            case R.id.iconOpenDatePicker2:
                AppUtils.showDatePicker(mAct, mTvBirthday, mImgBirthday, null);
                break;

            case R.id.edt2:
                AppUtils.showDatePicker(mAct, mTvBirthday, mImgBirthday, null);
                break;

            case R.id.contact:
                checkContact();
                break;

            case R.id.imageADDVehicle:
                checkAddVehicleToListLayout();
                break;

            case R.id.imageAddService:
                checkAddServiceToListLayout();
                break;
        }
    }

    /**
     * Without READ_CONTACTS, both branches request it with code 25 and no picker opens yet. With
     * the permission, the phone picker opens under request code 2.
     */
    public void checkContact(){
        if (ContextCompat.checkSelfPermission(mAct, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mAct, Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(mAct, new String[]{Manifest.permission.READ_CONTACTS}, 25);
            } else {
                ActivityCompat.requestPermissions(mAct, new String[]{Manifest.permission.READ_CONTACTS}, 25);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * When code 25 is granted, checkContact runs again and now opens the picker. A denial or an
     * empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 25: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkContact();
                }
                return;
            }
        }
    }

    /**
     * Code 2 fills the phone field from a picked contact. Codes 3 to 6 retry the matching network
     * call after a 500 ms pause on the calling thread, whatever resultCode is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2: // Chọn số điện thoại từ danh bạ
                if (resultCode == RESULT_OK && data != null) {
                    Uri contactData = data.getData();
                    // The last path segment of the returned URI is used as the phone row's _ID,
                    // and that row's NUMBER column is read.
                    Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{contactData.getLastPathSegment()}, null);

                    if (c.getCount() >= 1 && c.moveToFirst()) {
                        String phone = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        // Example: "+84 90 1" becomes "0 90 1", because the int 0 is concatenated
                        // as "0". Spaces and every character other than digits and dots are then
                        // removed, giving "0901". A number that starts with "84" is handled the
                        // same way, with two characters cut.
                        if (phone.startsWith("+84")) {
                            phone = 0 + phone.substring(3);
                        } else if (phone.startsWith("84")) {
                            phone = 0 + phone.substring(2);
                        }

                        phone = phone.trim().replace(" ", "").replaceAll("[^\\d.]", "");
                        mEdtPhone.setText(phone);
                    }
                    // The cursor is closed whether or not a row was found.
                    c.close();
                }
                break;

            case 3:
                try {
                    // The pause blocks the UI thread briefly. Any exception, including an
                    // interrupt, skips this retry without a message.
                    Thread.sleep(500);
                    getRelationShip();
                } catch (Exception e) {
                    // bỏ qua lỗi khi thử lại
                }
                break;

            case 4:
                try {
                    Thread.sleep(500);
                    // Uses the stored type code because this callback receives no parameter for
                    // it.
                    getListServiceByApartmentAndServiceType(mServiceTypeCode);
                } catch (Exception e) {
                    // bỏ qua lỗi khi thử lại
                }
                break;

            case 5:
                try {
                    Thread.sleep(500);
                    // Retries the fee fetch with the code stored by the failed call.
                    getListFeeForServiceDetail(mServiceCode);
                } catch (Exception e) {
                    // bỏ qua lỗi khi thử lại
                }
                break;

            case 6:
                try {
                    Thread.sleep(500);
                    // Resends the paramsAddMember built on the failed attempt.
                    createMember();
                } catch (Exception e) {
                    // bỏ qua lỗi khi thử lại
                }
                break;
        }
    }
}
