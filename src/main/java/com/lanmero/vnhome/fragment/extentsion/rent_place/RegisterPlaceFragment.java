/*
 * Shows a rental place's name and brief and collects a name and phone number to register for it.
 * preView parses the place from the JSON argument and fills the two header labels. The register
 * button checks both inputs; when both are present it stamps the current date and time and calls
 * postOrder. postOrder sends the order through the same network call the booking screen uses. On
 * success it shows the server message and finishes the host activity; on failure it hands the
 * error to the shared error handler.
 */
package com.lanmero.vnhome.fragment.extentsion.rent_place;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.extension.RentPlaceActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.common_extention.ObjRentPlaceSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerRentPlace;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RegisterPlaceFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TVHelveticaNeueLight tvTitle;
    @BindView(R.id.tv_shot_des)
    TVHelveticaNeueLight tvShotDes;
    @BindView(R.id.edt_name)
    EDTHelveticaNeueLight edtName;
    @BindView(R.id.edt_phone)
    EDTHelveticaNeueLight edtPhone;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * Parsed in preView and possibly null. postOrder reads its base name and email, so registering
     * needs a place that parsed successfully.
     */
    private ObjRentPlaceSuccess.Payload mObjRentPlace;

    /**
     * Stores the serialized place under OBJECT_PLACE, which preView reads back without a default.
     */
    public static RegisterPlaceFragment newInstance(String mObjRentPlace) {
        Bundle args = new Bundle();
        args.putString("OBJECT_PLACE", mObjRentPlace);
        RegisterPlaceFragment fragment = new RegisterPlaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RentPlaceActivity) getActivity()).setTitle();
    }

    @Override
    public int viewId() {
        // The layout named feedback_fragment must contain every id this fragment binds, or binding
        // throws.
        return R.layout.feedback_fragment;
    }

    @Override
    public void preView() {
        // A missing key gives null, and Gson's fromJson returns null for a null string, which the
        // check below covers.
        String mObjRentPlace = this.getArguments().getString("OBJECT_PLACE");
        this.mObjRentPlace = mGson.fromJson(mObjRentPlace, ObjRentPlaceSuccess.Payload.class);
        if (this.mObjRentPlace != null) {
            tvTitle.setText(this.mObjRentPlace.getBaseName());
            tvShotDes.setText(this.mObjRentPlace.getBrief());
        }
    }

    @Override
    public void fillView() {

    }

    /**
     * Sends the typed name and phone instead of the user's stored ones, the fixed string "2" and
     * an empty target text. The token and user id still come from AppUtils.
     */
    public void postOrder(final String strValueDate, final String strValueTime, final String strName, final String strPhone) {
        NetworkControllerRentPlace.postOrder(getActivity(), AppUtils.getUserToken(getActivity()),
                strName, strPhone, String.valueOf(AppUtils.getUserIdLevel3(getActivity())),
                mObjRentPlace.getBaseName(), "2", mObjRentPlace.getEmail(), strValueDate, strValueTime,
                "", new NetworkListener() {
            @Override
            public void onNetError(VolleyError error) {
                // Failures go to the shared handler with the activity and no callback.
                BaseNetworkControllerRequest.catchErr(error, getActivity(), null);
            }

            @Override
            public void onNetSuccess(String response) {
                // The success dialog's callback finishes the host activity rather than returning
                // to the detail screen.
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

    @OnClick(R.id.btn_register)
    public void onViewClicked() {
        // Checks run name first, then phone. An empty value shows the generic input error dialog
        // and nothing is sent.
        final String strName = edtName.getText().toString();
        String strPhone = edtPhone.getText().toString();
        if (TextUtils.isEmpty(strName)) {
            DialogController.errorInputInformation(getActivity(), null);
        } else if (TextUtils.isEmpty(strPhone)) {
            DialogController.errorInputInformation(getActivity(), null);
        } else {
            // Date and time are stamped at the moment of the click, in the same dd/MM/yyyy and
            // HH:mm forms the booking screen uses. For example, half past nine in the morning
            // gives "09:30".
            final Date c = Calendar.getInstance().getTime();
            final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            final String strDate = dateFormat.format(c);
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            final String strTime = simpleDateFormat.format(c);
            postOrder(strDate, strTime, strName, strPhone);
        }

    }
}
