/*
 * Shows one household member's details in editable fields, tracks whether any field differs from
 * the loaded values, and sends an update or delete request to the server. The member arrives as
 * JSON in the launching Intent. preView fills the fields and two parallel five-entry lists, one
 * frozen and one edited, and each field listener funnels into checkUpdate, which enables the
 * update button only while the lists differ. Relationship choices are fetched on first use and
 * cached, and a phone number can be filled from the contacts picker after a permission check.
 * Offline attempts are retried through onActivityResult, and a successful update or delete
 * finishes with result code 600.
 */
package com.lanmero.vnhome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IFinish;
import com.lanmero.vnhome.appinterface.IFinishGetRelationship;
import com.lanmero.vnhome.appobject.ObjMember;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.ObjValue;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.dialog.AlertCancelDialog;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewApartment;
import com.lanmero.vnhome.utility.AppCallApi;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppParams;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.AppValidate;

import java.util.ArrayList;

// chi tiết thông tin thành viên
public class InformationMemberDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous listeners and network callbacks below can pass it as
     * the context.
     */
    private InformationMemberDetailActivity mAct;
    private TextView mBtnUpdate;
    private ImageView mBtnDel;

    /**
     * Member parsed from the launching Intent; its apartment and resident ids address the delete
     * request, and it is passed with valuesChange to build the update parameters.
     */
    private ObjMember mObjMember;

    private EditText mEdtFullName;
    private TextView mEdtBirthday;
    private EditText mEdtPhone;
    private EditText mEdtEmail;
    private TextView mEdtRel;

    /**
     * Relationship options for the picker; it stays empty until getRelationShip fills it, and that
     * emptiness is what triggers the fetch on a click.
     */
    private ArrayList<ObjPopupItem> mArrayRelationship;

    @Override
    public int viewId() {
        return R.layout.activity_information_member_detail;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.detail_member);
        setClickBackButton();

        mBtnUpdate = (TextView) findViewById(R.id.btn_update);
        mBtnUpdate.setOnClickListener(this);
        AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnUpdate, false);

        // họ và tên
        mEdtFullName = (EditText) findViewById(R.id.edt_full_name);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtFullName);
        // sinh nhật
        mEdtBirthday = (TextView) findViewById(R.id.edt_birthday);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtBirthday);
        findViewById(R.id.img_phone).setOnClickListener(this);
        // số điện thoại
        mEdtPhone = (EditText) findViewById(R.id.edt_phone);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtPhone);
        // email
        mEdtEmail = (EditText) findViewById(R.id.edt_email);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtEmail);
        // quan hệ
        mEdtRel = (TextView) findViewById(R.id.edt_relationship);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtRel);
        mEdtRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click with no cached options fetches them and opens the picker from
                // the callback; later clicks reuse the cached list.
                if(mArrayRelationship.size() <= 0){
                    getRelationShip();
                }else{
                    showRelationship();
                }
            }
        });

        mBtnDel = (ImageView) findViewById(R.id.btn_del);
        mBtnDel.setOnClickListener(this);

        values = new ArrayList<>();
        valuesChange = new ArrayList<>();
        mArrayRelationship = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // The member JSON is parsed with the Gson instance mGson, which is not declared in
            // this class.
            mObjMember = mGson.fromJson(bundle.getString("PUT_MEMBER_DETAIL"), ObjMember.class);
            // A relationship id of 0 in the extras leaves the screen editable with update and
            // delete shown; any other value makes it read-only by hiding both buttons and
            // disabling every field.
            if(bundle.getInt("PUT_MEMBER_ID_RELATIONSHIP") == 0){
                mBtnUpdate.setVisibility(View.VISIBLE);
                mBtnDel.setVisibility(View.VISIBLE);
            }else{
                mBtnUpdate.setVisibility(View.GONE);
                mBtnDel.setVisibility(View.GONE);
                mEdtFullName.setEnabled(false);
                mEdtBirthday.setEnabled(false);
                mEdtPhone.setEnabled(false);
                mEdtEmail.setEnabled(false);
                mEdtRel.setEnabled(false);
            }
            // Both lists get exactly five entries in a fixed order that checkUpdate and onClick
            // use as positions: 0 full name, 1 birthday, 2 phone, 3 email, 4 relationship id as
            // text.
            mEdtFullName.setText(mObjMember.getFullName());
            values.add(new ObjValue(mObjMember.getFullName()));
            valuesChange.add(new ObjValue(mObjMember.getFullName()));
            // A null birthday, phone or email is stored as an empty string in both lists, so later
            // comparisons against field text, which comes from toString and is never null, line
            // up.
            if(mObjMember.getBirthday() == null){
                mEdtBirthday.setText("");
                values.add(new ObjValue(""));
                valuesChange.add(new ObjValue(""));
            }else {
                mEdtBirthday.setText(mObjMember.getBirthday());
                values.add(new ObjValue(mObjMember.getBirthday()));
                valuesChange.add(new ObjValue(mObjMember.getBirthday()));
            }
            if(mObjMember.getPhoneNumber() == null){
                mEdtPhone.setText("");
                values.add(new ObjValue(""));
                valuesChange.add(new ObjValue(""));
            }else {
                mEdtPhone.setText(mObjMember.getPhoneNumber());
                values.add(new ObjValue(mObjMember.getPhoneNumber()));
                valuesChange.add(new ObjValue(mObjMember.getPhoneNumber()));
            }
            if(mObjMember.getEmail() == null){
                mEdtEmail.setText("");
                values.add(new ObjValue(""));
                valuesChange.add(new ObjValue(""));
            }else {
                mEdtEmail.setText(mObjMember.getEmail());
                values.add(new ObjValue(mObjMember.getEmail()));
                valuesChange.add(new ObjValue(mObjMember.getEmail()));
            }
            mEdtRel.setText(mObjMember.getRelationshipName());
            // The relationship is tracked by id rather than by its displayed name, matching what
            // showRelationship writes at position 4.
            values.add(new ObjValue(""+mObjMember.getIdRelationship()));
            valuesChange.add(new ObjValue(""+mObjMember.getIdRelationship()));
        }

        // The listeners are attached only after the initial setText calls, so filling the fields
        // does not itself call checkUpdate.
        mEdtFullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkUpdate(0, mEdtFullName.getText().toString());
            }
        });

        mEdtBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Birthday has no text watcher; its change is recorded only when the date picker's
                // finish callback runs.
                AppUtils.showDatePicker(mAct, mEdtBirthday, null, new IFinish() {
                    @Override
                    public void onFinish() {
                        checkUpdate(1, mEdtBirthday.getText().toString());
                    }
                });
            }
        });

        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkUpdate(2, mEdtPhone.getText().toString());
            }
        });

        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkUpdate(3, mEdtEmail.getText().toString());
            }
        });
    }

    /**
     * values is the snapshot taken when the screen loaded and is not modified afterwards;
     * valuesChange holds the current edits at the same positions.
     */
    private ArrayList<ObjValue> values;
    private ArrayList<ObjValue> valuesChange;
    /**
     * True while at least one tracked entry differs from the snapshot; the update button does
     * nothing while it is false.
     */
    private boolean canUpdate;

    /**
     * Writes the new value at its position, then compares the two lists by their toString output,
     * which is built from each ObjValue's own toString. Example: a phone loaded as 0901 and typed
     * as 0902 makes the strings differ, so the button is enabled; typing 0901 again makes them
     * equal and disables it.
     */
    public void checkUpdate(int position, String value){
        valuesChange.get(position).setValue(value);
        if(values.toString().equals(valuesChange.toString())){
            canUpdate = false;
            AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnUpdate, false);
        }else {
            canUpdate = true;
            AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnUpdate, true);
        }
    }

    @Override
    public void fillView() {

    }

    public void showRelationship(){
        AppLayoutControl.hideSoftKeyboard(mAct);
        AppLayoutControl.showSubMenu(mAct, 1, mEdtRel, mAct.getResources().getString(R.string.relationship), mArrayRelationship, new IClickWithPosition() {
            @Override
            public void onClickName(int position) {
                // A pick shows the name but records the id at position 4, so choosing the
                // relationship that was already loaded counts as no change.
                mEdtRel.setText(mArrayRelationship.get(position).getName());
                checkUpdate(4, mArrayRelationship.get(position).getId()+"");
            }
        }, null);
    }

    public void getRelationShip(){
        // When offline, request code 4 is passed here, and onActivityResult handles that code by
        // calling this method again.
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 4);
        } else {
            AppCallApi.getRelationship(mAct, new IFinishGetRelationship() {
                @Override
                public void onFinish(ArrayList<ObjPopupItem> arrayList) {
                    // The fetched list replaces the cache, and the picker opens straight from the
                    // callback.
                    mArrayRelationship = arrayList;
                    showRelationship();
                }
            });
        }
    }

    /**
     * Asks for confirmation first; only the confirm button sends the delete, keyed by the member's
     * apartment id and resident id together with the user's token.
     */
    public void deleteMember() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 2);
        } else {
            new AlertCancelDialog(mAct, mAct.getResources().getString(R.string.title_del_member), mAct.getResources().getString(R.string.agree), mAct.getResources().getString(R.string.message_del_member), new IClick() {
                @Override
                public void onClick() {
                    // xóa member
                    NetworkControllerNewApartment.deleteMember(mAct, AppUtils.getUserToken(mAct),
                            mObjMember.getIdApartment(),mObjMember.getIdResident(), new NetworkListener() {
                                @Override
                                public void onNetSuccess(String response) {

                                    ObjBaseRequestSuccess mObjBaseRequestSuccess = mGson.fromJson(response, ObjBaseRequestSuccess.class);
                                    // Status code 0 means success: result 600 is set and the
                                    // screen closes only after the user acknowledges the message.
                                    // Any other code shows the server message and keeps the screen
                                    // open.
                                    if (mObjBaseRequestSuccess.getStatusCode() == 0) {
                                        DialogController.customDialogAgree(mAct, mObjBaseRequestSuccess.getMessage(), new IClick() {
                                            @Override
                                            public void onClick() {
                                                setResult(600);
                                                finish();
                                            }
                                        });
                                    }else{
                                        DialogController.customDialogAgree(mAct, mObjBaseRequestSuccess.getMessage(), null);
                                    }
                                }

                                @Override
                                public void onNetError(VolleyError mVolleyError) {
                                    // Volley failures go to the shared error handler.
                                    BaseNetworkControllerRequest.catchErr(mVolleyError, mAct, null);
                                }
                            });
                }
            }).show();

        }
    }

    /**
     * Sends the edited values, not the snapshot; when offline, request code 3 leads
     * onActivityResult to call this method again.
     */
    public void updateMember() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 3);
        } else {
            // update member
            NetworkControllerNewApartment.updateMember(mAct, AppUtils.getUserToken(mAct), AppParams.setParamsUpdateMember(mObjMember, valuesChange), new NetworkListener() {
                @Override
                public void onNetSuccess(String response) {
                    ObjBaseRequestSuccess mObjBaseRequestSuccess = mGson.fromJson(response, ObjBaseRequestSuccess.class);
                    // Success handling matches deleteMember: result 600 is set and the screen
                    // finishes after the message is acknowledged.
                    if (mObjBaseRequestSuccess.getStatusCode() == 0) {
                        DialogController.customDialogAgree(mAct, mObjBaseRequestSuccess.getMessage(), new IClick() {
                            @Override
                            public void onClick() {
                                setResult(600);
                                finish();
                            }
                        });
                    }else{
                        DialogController.customDialogAgree(mAct, mObjBaseRequestSuccess.getMessage(), null);
                    }
                }

                @Override
                public void onNetError(VolleyError mVolleyError) {
                    BaseNetworkControllerRequest.catchErr(mVolleyError, mAct, null);
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_phone:
                checkContact();
                break;
            case R.id.btn_update:
                // Taps are ignored while nothing has changed. Values are read from valuesChange
                // rather than from the fields, except the relationship name, which comes from the
                // text view.
                if(canUpdate){
                    String fullName = valuesChange.get(0).getValue();
                    String phone = valuesChange.get(2).getValue();
                    String email = valuesChange.get(3).getValue();
                    String relationship = mEdtRel.getText().toString();

                    // Full name and relationship are required. The checks below stop at the first
                    // failure, so only one error dialog shows, in this order: name pattern, then
                    // phone (only when one was entered), then email. Birthday is not checked here.
                    if (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(relationship)) {
                        DialogController.errorInputInformation(mAct, null);
                    } else {
                        if (!AppValidate.validateRegexName(fullName)) {
                            DialogController.errorWrongUserName(mAct, null);
                        } else if (!TextUtils.isEmpty(phone) && !AppValidate.validatePhone(phone)) {
                            DialogController.errorWrongPhone(mAct, null);
                        } else if (!AppValidate.validateEmail(email)) {
                            DialogController.errorWrongEmail(mAct, null);
                        } else {
                            updateMember();
                        }
                    }
                }
                break;
            case R.id.btn_del:
                deleteMember();
                break;


        }
    }

    /**
     * With the permission granted, this opens the system picker over phone entries with request
     * code 5. Without it, the permission is requested with code 25, unless a rationale should be
     * shown, in which case nothing happens on this tap.
     */
    public void checkContact(){
        // nạp danh bạ
        if (ContextCompat.checkSelfPermission(mAct, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mAct, Manifest.permission.READ_CONTACTS)) {
                // nothing is requested while a rationale should be shown
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(mAct, new String[]{Manifest.permission.READ_CONTACTS}, 25);
            }
        } else {
            // Permission has already been granted
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 5);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A grant re-runs checkContact, which now finds the permission and opens the picker; a
            // denial or an empty result leaves the picker closed.
            case 25: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, open the contact picker
                    checkContact();
                } else {
                    // permission denied, the contact picker stays closed
                }
                return;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 5:
                if (resultCode == RESULT_OK && data != null) {
                    Uri contactData = data.getData();
                    // The last segment of the returned URI is the phone row id, used to look up
                    // that single row and read its number.
                    Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{contactData.getLastPathSegment()}, null);
                    if (c.getCount() >= 1 && c.moveToFirst()) {
                        String num = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Country-code prefixes +84 and 84 become a leading 0, then everything
                        // except digits and dots is removed. Example: +84 901 234 567 becomes 0
                        // 901 234 567, then 0901234567. The prefix test runs before trimming, so a
                        // number with leading spaces keeps its prefix digits.
                        if(num.startsWith("+84")){
                            num = "0" + num.substring(3);
                        }else if(num.startsWith("84")){
                            num = "0" + num.substring(2);
                        }
                        num = num.trim().replace(" ", "").replaceAll("[^\\d.]", "");
                        // Setting the text fires the phone watcher, so the picked number flows
                        // into checkUpdate at position 2.
                        mEdtPhone.setText(num);
                    }
                }
                break;
            // Codes 4, 3 and 2 match the offline paths of getRelationShip, updateMember and
            // deleteMember. Each case waits 500 ms on this thread and then retries, and any
            // exception from the wait or the retry is swallowed.
            case 4:
                try {
                    Thread.sleep(500);
                    getRelationShip();
                }catch (Exception e){}
                break;
            case 3:
                try {
                    Thread.sleep(500);
                    updateMember();
                }catch (Exception e){}
                break;
            case 2:
                try {
                    Thread.sleep(500);
                    deleteMember();
                }catch (Exception e){}
                break;
        }
    }
}
