/*
 * Shows a full-screen dialog with a phone number and an email, plus a cancel control that closes
 * both the dialog and its host activity. newInstance stores the two values in the fragment
 * arguments and in fields, and initData reads them back from the arguments when present before
 * filling the two text views. Cancelling sets RESULT_OK on the host, using the activity's own
 * starting intent, before finishing it.
 */
package com.lanmero.vnhome.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class NotificationDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_phone)
    TVHelveticaNeueLight tvPhone;
    @BindView(R.id.tv_email)
    TVHelveticaNeueLight tvEmail;
    @BindView(R.id.acb_title)
    TVHelveticaNeueMedium acbTitle;
    @BindView(R.id.rlt_cancel)
    RelativeLayout rltCancel;
    private String mPhone, mEmail;

    /**
     * The values are stored in the fragment arguments so they survive recreation.
     */
    public static NotificationDialogFragment newInstance(String pPhone, String pEmail) {
        Bundle args = new Bundle();
        args.putString("phone", pPhone);
        args.putString("email", pEmail);
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        fragment.setArguments(args);
        // The fields are set directly as well, but initData overwrites them from the arguments, so
        // after recreation the arguments are what count.
        fragment.mPhone = pPhone;
        fragment.mEmail = pEmail;
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after super.onStart, so the full-screen sizing is applied again
        // each time the dialog becomes visible.
        setFullScreenDialog();
    }

    @Override
    protected void initVariables(Bundle savedInstanceState, View root) {
        rltCancel.setVisibility(View.VISIBLE);
        rltCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationDialogFragment.this.dismiss();
                // The host activity's own intent is returned as the result data, so whoever
                // started it receives that same intent with RESULT_OK.
                Intent returnIntent = getActivity().getIntent();
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        acbTitle.setText(getString(R.string.text_notification));
        if (getArguments() != null) {
            mPhone = getArguments().getString("phone");
            mEmail = getArguments().getString("email");
        }
        tvPhone.setText(mPhone);
        tvEmail.setText(mEmail);
    }

    @OnClick
    public void callPhone() {
        // Uses the phone number restored from the fragment arguments.
        AppUtils.callPhone(mPhone, getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dialog_notification;
    }
}
