/*
 * Lets a resident send a notification with a title and description to the club described by the
 * JSON given to newInstance. preView parses that JSON into mPayload, and Continue validates both
 * fields before NetworkControllerClub.postNotificationNew sends the club id with the user's token
 * and resident id. A result dialog shows the server message and leaves the screen when the status
 * code is 0. Tapping the title row focuses the title field and opens the keyboard.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.community.ClubActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjClubSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerClub;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;

public class SendNotificationClubFragment extends BaseFragment {

    @BindView(R.id.edtTitle)
    EDTHelveticaNeueLight edtTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.edtDes)
    EDTHelveticaNeueLight edtDes;

    /**
     * Club parsed in preView; only its id is sent with the notification, so preView must run
     * before Continue is tapped.
     */
    private ObjClubSuccess.Payload mPayload;

    /**
     * Argument key shared by newInstance and preView.
     */
    private static final String KEY_JSON = "club_json";

    /**
     * Set by newInstance and restored from the arguments in preView, so it survives recreation of
     * the fragment.
     */
    private String mJson = "";

    public static SendNotificationClubFragment newInstance(String data) {
        SendNotificationClubFragment viewClubFragment = new SendNotificationClubFragment();
        viewClubFragment.mJson = data;
        Bundle args = new Bundle();
        args.putString(KEY_JSON, data);
        viewClubFragment.setArguments(args);
        return viewClubFragment;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_club_send_notification;
    }

    @Override
    public void preView() {
        // The field value is kept when the key is absent.
        if (getArguments() != null) {
            mJson = getArguments().getString(KEY_JSON, mJson);
        }
        mPayload = mGson.fromJson(mJson, ObjClubSuccess.Payload.class);

    }

    @Override
    public void onResume() {
        // The host must be a ClubActivity; the cast throws otherwise.
        super.onResume();
        ((ClubActivity) getActivity()).setTitle();
    }

    @Override
    public void fillView() {

    }

    @OnClick({R.id.btnContinue, R.id.ll_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnContinue:
                String textTitle = edtTitle.getText().toString();
                String textDes = edtDes.getText().toString();

                // An empty title or description shows an input error dialog and sends nothing.
                if (!TextUtils.isEmpty(textTitle) && !TextUtils.isEmpty(textDes)) {
                    // make request
                    NetworkControllerClub.postNotificationNew(getActivity(), AppUtils.getUserToken(getActivity())
                            , String.valueOf(mPayload.getId()), String.valueOf(AppUtils.getUserResidentID(getActivity())), textTitle, textDes
                            , new NetworkListener() {
                        @Override
                        public void onNetSuccess(String result) {
                            // Every response is shown through the dialog; only status code 0 leads
                            // back when the user confirms.
                            final ObjBaseRequestSuccess response = mGson.fromJson(result, ObjBaseRequestSuccess.class);
                            DialogController.resultPost(getActivity(), new IClick() {
                                @Override
                                public void onClick() {
                                    if (response.getStatusCode() == 0)
                                        ((ClubActivity) getActivity()).onBackPressed();
                                }
                            }, response.getMessage());
                        }

                        @Override
                        public void onNetError(VolleyError error) {
                            // Network failures go to the shared error handler.
                            BaseNetworkControllerRequest.catchErr(error, getActivity(), null);
                        }
                    });
                } else {
                    DialogController.errorInputInformation(getActivity(), null);
                }
                break;
            case R.id.ll_title:
                edtTitle.requestFocus();
                // Requesting focus does not by itself raise the soft keyboard, so it is opened
                // here too.
                AppLayoutControl.showKeyboard(getContext(), edtTitle);
                break;
        }
    }
}
