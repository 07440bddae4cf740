/*
 * Shows a rental place passed in as a JSON string and lets the user pick a date and time and enter
 * a target text before sending a booking order. preView parses the argument with the shared Gson
 * instance into mObjRentPlace and seeds mDate and mTime with the current moment. The two pickers
 * open on these values and report the chosen ones back through onSelectDate and onSelectTime,
 * which also fill the value labels. The book button validates those labels and the target field.
 * postOrder then sends the order and, on success, shows the server message and closes the host
 * activity.
 */
package com.lanmero.vnhome.fragment.extentsion.rent_place;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.extension.RentPlaceActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.common_extention.ObjRentPlaceSuccess;
import com.lanmero.vnhome.dialog.DateDialogFragment;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerRentPlace;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements the picker listener so that dialogs opened in onViewClicked can report a chosen date
 * or time back to this fragment.
 */
public class BookPlaceFragment extends BaseFragment implements DateDialogFragment.OnSelectDateListener {

    private static final String TAG = "BookPlaceFragment";

    @BindView(R.id.tv_value_date)
    TVHelveticaNeueLight tvValueDate;
    @BindView(R.id.tv_value_time)
    TVHelveticaNeueLight tvValueTime;
    @BindView(R.id.edt_target)
    EDTHelveticaNeueLight edtTarget;
    @BindView(R.id.tv_phone)
    TVHelveticaNeueLight tvPhone;
    @BindView(R.id.tv_money)
    TVHelveticaNeueLight tvMoney;
    @BindView(R.id.tv_shot_des)
    TVHelveticaNeueLight tvShotDes;
    @BindView(R.id.tv_title)
    TVHelveticaNeueLight tvTitle;
    @BindView(R.id.tv_acreage)
    TVHelveticaNeueLight tvAcreage;


    /**
     * Parsed place, which can be null. callPhone and postOrder read from it, so they need a place
     * that parsed successfully.
     */
    private ObjRentPlaceSuccess.Payload mObjRentPlace;
    /**
     * Last date in dd/MM/yyyy form. preView seeds it with today and onSelectDate replaces it; it
     * is handed to both pickers so each opens on the current choice.
     */
    private String mDate;
    /**
     * Last time in HH:mm form, kept in step with mDate in the same way and also handed to both
     * pickers.
     */
    private String mTime;

    /**
     * Stores the already serialized place under OBJECT_PLACE, the key preView reads back;
     * DetailPlaceFragment passes mObjRentPlace.toString() here.
     */
    public static BookPlaceFragment newInstance(String mObjRentPlace) {
        Bundle args = new Bundle();
        args.putString("OBJECT_PLACE", mObjRentPlace);
        BookPlaceFragment fragment = new BookPlaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int viewId() {
        return R.layout.book_fragment;
    }

    /**
     * The cast assumes the host is RentPlaceActivity; any other host makes it throw
     * ClassCastException.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((RentPlaceActivity) getActivity()).setTitle();
    }

    @Override
    public void preView() {
        // getString without a default returns null when the key is absent, and Gson's fromJson
        // returns null for a null string, which the check below covers.
        String mObjRentPlace = this.getArguments().getString("OBJECT_PLACE");
        this.mObjRentPlace = mGson.fromJson(mObjRentPlace, ObjRentPlaceSuccess.Payload.class);
        if (this.mObjRentPlace != null) {
            tvTitle.setText(this.mObjRentPlace.getBaseName());
            tvShotDes.setText(this.mObjRentPlace.getBrief());
            tvMoney.setText(this.mObjRentPlace.getPrice());
            tvPhone.setText(this.mObjRentPlace.getPhoneNumber());
            tvAcreage.setText(this.mObjRentPlace.getAcreage());

        }
        // One Date feeds both formats, so date and time describe the same instant. They use the
        // default locale and time zone; HH is 24-hour, so a quarter past two in the afternoon
        // becomes "14:15".
        final Date c = Calendar.getInstance().getTime();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        mDate = dateFormat.format(c);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        mTime = simpleDateFormat.format(c);
    }


    /**
     * All views are filled in preView, so nothing is left to do here.
     */
    @Override
    public void fillView() {

    }

    @OnClick({R.id.view_date,
            R.id.view_time,
            R.id.btn_book})
    public void onViewClicked(View view) {
        // Both pickers receive the current mDate and mTime. The date opener passes 0 and the time
        // opener passes 1 as the first argument, and each one registers this fragment as its
        // listener.
        switch (view.getId()) {
            case R.id.view_date:
                DateDialogFragment dialogFragmentDate = DateDialogFragment.newInstance(0, mDate, mTime);
                dialogFragmentDate.setOnSelectDateListener(this);
                dialogFragmentDate.show(getActivity().getSupportFragmentManager(), "");
                break;
            case R.id.view_time:
                DateDialogFragment dialogFragmentTime = DateDialogFragment.newInstance(1, mDate, mTime);
                dialogFragmentTime.setOnSelectDateListener(this);
                dialogFragmentTime.show(getActivity().getSupportFragmentManager(), "");
                break;
            case R.id.btn_book:
                // Validation reads the labels, not mDate and mTime; in this class the labels are
                // set only by the picker callbacks. Checks run date, then time, then target, and
                // the first empty one shows the input error dialog.
                String strValueDate = tvValueDate.getText().toString();
                String strValueTime = tvValueTime.getText().toString();
                String strTarget = edtTarget.getText().toString();
                if (TextUtils.isEmpty(strValueDate)) {
                    DialogController.errorInputInformation(getActivity(), null);
                } else if (TextUtils.isEmpty(strValueTime)) {
                    DialogController.errorInputInformation(getActivity(), null);
                } else if (TextUtils.isEmpty(strTarget)) {
                    DialogController.errorInputInformation(getActivity(), null);
                } else {
                    // The target text is not passed here; postOrder reads it again from edtTarget.
                    postOrder(strValueDate, strValueTime);
                }
                break;
        }
    }

    @OnClick(R.id.view_phone)
    public void callPhone() {
        // Dials the number from the parsed place object, the same value fillView-style code put
        // into tvPhone.
        AppUtils.callPhone(mObjRentPlace.getPhoneNumber(), getActivity());
    }

    @Override
    public void onSelectDate(String mDate) {
        // Stored before it is displayed so the next picker opened in onViewClicked starts from
        // this value.
        this.mDate = mDate;
        tvValueDate.setText(this.mDate);
    }

    @Override
    public void onSelectTime(String mTime) {
        this.mTime = mTime;
        tvValueTime.setText(this.mTime);
    }

    /**
     * Combines the signed-in user's token, full name, phone and id from AppUtils with the place's
     * base name and email, the fixed string "1", the chosen date and time and the current target
     * text. RegisterPlaceFragment calls the same method with "2" in that position.
     */
    public void postOrder(final String strValueDate, final String strValueTime) {
        NetworkControllerRentPlace.postOrder(getActivity(), AppUtils.getUserToken(getActivity()),
                AppUtils.getUserFullName(getActivity()), AppUtils.getUserPhoneNumber(getActivity()),
                String.valueOf(AppUtils.getUserIdLevel3(getActivity())),
                mObjRentPlace.getBaseName(), "1", mObjRentPlace.getEmail(), strValueDate, strValueTime,
                edtTarget.getText().toString(), new NetworkListener() {
            @Override
            public void onNetError(VolleyError error) {

            }

            @Override
            public void onNetSuccess(String response) {
                // Parses the reply with the shared Gson. The dialog's click callback finishes the
                // whole host activity instead of popping back to the detail screen.
                ObjBaseRequestSuccess mObj = mGson.fromJson(response, ObjBaseRequestSuccess.class);
                DialogController.resultPost(getActivity(), new IClick() {
                    @Override
                    public void onClick() {
                        getActivity().finish();
                    }
                }, mObj.getMessage());
            }
        });
    }
}
