/*
 * Shows a summary of a service request before it is sent, and posts it when the user accepts.
 * preView rebuilds the request from the intent: two indexes plus two JSON extras, parsed with the
 * base class's mGson into the help details and the chosen provider. setupView fills the shared
 * fields, then the service-specific title and icon, and for security only the product type and
 * transaction form. postProvider sends these together with the stored user token, name and phone.
 * On success it shows a dialog with the provider's phone and email.
 */
package com.lanmero.vnhome.activity.extension.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.appobject.ObjHelp;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.appobject.request.common_extention.ObjProviderSuccess;
import com.lanmero.vnhome.dialog.NotificationDialogFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerInfoCommonExtension;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class ConfirmActivity extends BaseAppcompatActivity {

    @BindView(R.id.tv_provide)
    TVHelveticaNeueLight tvProvide;
    @BindView(R.id.tv_address)
    TVHelveticaNeueLight tvAddress;
    @BindView(R.id.tv_date)
    TVHelveticaNeueLight tvDate;
    @BindView(R.id.tv_time)
    TVHelveticaNeueLight tvTime;
    @BindView(R.id.tv_note)
    TVHelveticaNeueLight tvNote;
    @BindView(R.id.iv_provider)
    ImageView ivProvider;
    @BindView(R.id.tv_type_product)
    TVHelveticaNeueLight tvTypeProduct;
    @BindView(R.id.ll_type_product)
    LinearLayout llTypeProduct;
    @BindView(R.id.tv_form_transaction)
    TVHelveticaNeueLight tvFormTransaction;
    @BindView(R.id.ll_form_transaction)
    LinearLayout llFormTransaction;
    @BindView(R.id.acb_title)
    TVHelveticaNeueMedium acbTitle;

    /**
     * Parsed from PUT_ITEM_PROVIDERS. It supplies the provider code and email sent with the
     * request and the contact details shown afterwards.
     */
    private ObjProviderSuccess.Payload mProvider;

    /**
     * Parsed from PUT_OBJECT_HELP: address, date, time and note, plus, for security, the type and
     * form as JSON strings.
     */
    private ObjHelp mObjHelp;

    /**
     * Sent to the server as a string, taken from the PROVIDER_INDEX extra.
     */
    private int mPositionProvider = 0;

    /**
     * Taken from COMMON_INDEX. It picks the service layout in setupView and is also sent to the
     * server as a string.
     */
    private int mPositionCommon = 0;

    /**
     * Filled only for security (index 4) and null otherwise; postProvider turns null into "0".
     */
    private ObjPopupItem mType;
    private ObjPopupItem mForm;

    @Override
    public int viewId() {
        return R.layout.activity_confirm_common_extenstion;
    }

    @Override
    public void preView() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mPositionCommon = b.getInt("COMMON_INDEX", 0);
            mPositionProvider = b.getInt("PROVIDER_INDEX", 0);
            // A missing extra falls back to an empty string, for which Gson returns null, so
            // setupView and postProvider need both JSON extras present.
            String helpJson = b.getString("PUT_OBJECT_HELP", "");
            String providerJson = b.getString("PUT_ITEM_PROVIDERS", "");
            mObjHelp = mGson.fromJson(helpJson, ObjHelp.class);
            mProvider = mGson.fromJson(providerJson, ObjProviderSuccess.Payload.class);
            acbTitle.setText(getString(R.string.title_confirm));
            setupView(mPositionCommon);
        }
    }

    private void setupView(int position) {
        tvAddress.setText(mObjHelp.getAddress());
        tvDate.setText(mObjHelp.getDate());
        tvTime.setText(mObjHelp.getTime());
        tvNote.setText(mObjHelp.getNote());
        // Indexes 1 to 4 pick management, electric, water or security; for any other value this
        // method sets neither the service text nor the icon.
        switch (position) {
            case 1:
                // text_provide is used as a format string, with the service name filled in.
                tvProvide.setText(String.format(getString(R.string.text_provide), getString(R.string.management)));
                ivProvider.setBackgroundResource(R.drawable.ic_manager_detail);
                break;
            case 2:
                tvProvide.setText(String.format(getString(R.string.text_provide), getString(R.string.electric)));
                ivProvider.setBackgroundResource(R.drawable.ic_electric_detail);
                break;
            case 3:
                tvProvide.setText(String.format(getString(R.string.text_provide), getString(R.string.water)));
                ivProvider.setBackgroundResource(R.drawable.ic_water_detail);
                break;
            case 4:
                tvProvide.setText(String.format(getString(R.string.text_provide), getString(R.string.security)));
                ivProvider.setBackgroundResource(R.drawable.ic_security_detail);
                // Only security shows these two rows, and only this branch fills mType and mForm.
                llTypeProduct.setVisibility(View.VISIBLE);
                llFormTransaction.setVisibility(View.VISIBLE);
                // Type and form are stored inside ObjHelp as nested JSON strings, so they are
                // parsed a second time here.
                mType = mGson.fromJson(mObjHelp.getType(), ObjPopupItem.class);
                mForm = mGson.fromJson(mObjHelp.getForm(), ObjPopupItem.class);
                tvTypeProduct.setText(mType.getName());
                tvFormTransaction.setText(mForm.getName());
                break;
        }
    }

    @Override
    public void fillView() {
    }

    @OnClick(R.id.tv_btn_accept)
    public void onViewClicked() {
        postProvider();
    }

    public void postProvider() {
        // These defaults are sent when no type or form was chosen, as for every service except
        // security; an electric request, for example, sends type "0" and form "0".
        String type = "0";
        String form = "0";
        if (mType != null) {
            type = String.valueOf(mType.getId());
        }

        if (mForm != null) {
            form = String.valueOf(mForm.getId());
        }
        // The controller takes its arguments in this order: token, full name, phone, provider
        // code, common index, provider index, address, date, time, note, type id, form id and
        // provider email.
        NetworkControllerInfoCommonExtension.postProvider(
                this, AppUtils.getUserToken(this), AppUtils.getUserFullName(this), AppUtils.getUserPhoneNumber(this),
                mProvider.getProviderCode(), String.valueOf(mPositionCommon), String.valueOf(mPositionProvider),
                mObjHelp.getAddress(), mObjHelp.getDate(), mObjHelp.getTime(), mObjHelp.getNote(),
                type, form, mProvider.getEmail(), new NetworkListener() {
                    @Override
                    public void onNetSuccess(String result) {
                        // Shown only after a successful post, with the provider's phone number and
                        // email.
                        NotificationDialogFragment dialog = NotificationDialogFragment.newInstance(mProvider.getPhoneNumber(), mProvider.getEmail());
                        dialog.show(getSupportFragmentManager(), "");
                    }

                    @Override
                    public void onNetError(VolleyError volleyError) {
                    }
                });
    }

    @OnClick(R.id.back)
    public void onBack() {
        onBackPressed();
    }
}
