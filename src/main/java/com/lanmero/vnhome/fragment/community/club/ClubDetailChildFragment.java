/*
 * Shows the information tab of one club. The club payload arrives as JSON, and its id is used to
 * fetch the club details, whose fields fill six text views. The register button is enabled only
 * for clubs of type 4. Pressing it sends a membership request with the current user's token and
 * resident id, shows the server's message, and disables the button once the server reports
 * success.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjClubSuccess;
import com.lanmero.vnhome.appobject.request.club.ObjClubDetailSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerClub;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class ClubDetailChildFragment extends BaseFragment {
    private String mJson = "";
    private static final String ARG_JSON = "json";
    /**
     * Parsed in preView and used by both the detail request and the registration request, so both
     * depend on preView having run first.
     */
    private ObjClubSuccess.Payload mPayload;

    @BindView(R.id.tv_subject)
    TVHelveticaNeueLight tvSubject;
    @BindView(R.id.tv_address)
    TVHelveticaNeueLight tvAddress;
    @BindView(R.id.tv_fee)
    TVHelveticaNeueLight tvFee;
    @BindView(R.id.tv_des)
    TVHelveticaNeueLight tvDes;
    @BindView(R.id.tv_admin)
    TVHelveticaNeueLight tvAdmin;
    @BindView(R.id.tv_phone)
    TVHelveticaNeueLight tvPhone;
    @BindView(R.id.btn_register)
    Button btnRegister;

    public ClubDetailChildFragment() {

    }

    public static ClubDetailChildFragment newInstance(String json) {
        ClubDetailChildFragment clubDetailChildFragment = new ClubDetailChildFragment();
        // Kept in the fragment arguments so the value survives recreation by the system.
        clubDetailChildFragment.mJson = json;
        Bundle args = new Bundle();
        args.putString(ARG_JSON, json);
        clubDetailChildFragment.setArguments(args);
        return clubDetailChildFragment;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_club_detail_child;
    }

    @Override
    public void preView() {
        if (getArguments() != null) {
            // The argument wins over the field; the field is only the fallback when the key is
            // absent.
            mJson = getArguments().getString(ARG_JSON, mJson);
        }
        mPayload = mGson.fromJson(mJson, ObjClubSuccess.Payload.class);
        getClubDetail();
        // Type 4 is the only value that enables registration; every other type value disables it.
        if (mPayload.getType() == 4) {
            btnRegister.setEnabled(true);
        } else {
            btnRegister.setEnabled(false);
        }
    }

    @Override
    public void fillView() {

    }

    public void getClubDetail() {
        // The club id is sent as a string; errors are ignored, so the text views keep their layout
        // text.
        NetworkControllerClub.getClubDetail(getActivity(), String.valueOf(mPayload.getId()), new NetworkListener() {
            @Override
            public void onNetSuccess(String successData) {
                // The views are unbound once the screen is left or recreated.
                if (tvAddress != null) fillData(successData);
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }

    private void fillData(String successData) {
        ObjClubDetailSuccess objClubDetailSuccess = mGson.fromJson(successData, ObjClubDetailSuccess.class);
        // A non-zero status code leaves the views unchanged.
        if (objClubDetailSuccess.getStatusCode() == 0) {
            ObjClubDetailSuccess.Payload payload = objClubDetailSuccess.getPayload();
            tvAddress.setText(payload.getLocation());
            tvSubject.setText(payload.getTypeName());
            tvFee.setText(payload.getFee());
            tvDes.setText(payload.getDescription());
            tvAdmin.setText(payload.getAdminName());
            tvPhone.setText(payload.getAdminPhoneNumber());
        }
    }

    @OnClick(R.id.btn_register)
    public void onViewClicked() {
        // Sends the user's token, the club id and the user's resident id, all read at click time.
        NetworkControllerClub.registerMember(getActivity(), AppUtils.getUserToken(getActivity()), String.valueOf(mPayload.getId()), String.valueOf(AppUtils.getUserResidentID(getActivity())), new NetworkListener() {
            @Override
            public void onNetSuccess(String successData) {
                ObjBaseRequestSuccess objBaseRequestSuccess = mGson.fromJson(successData, ObjBaseRequestSuccess.class);
                // The server message is shown whether or not registration succeeded; only status 0
                // disables the button, so a failed attempt can be repeated.
                DialogController.resultPost(getActivity(), null, objBaseRequestSuccess.getMessage());
                if (objBaseRequestSuccess.getStatusCode() == 0) {
                    btnRegister.setEnabled(false);
                }
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }
}
