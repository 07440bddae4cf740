/*
 * Builds the settings screen: preView styles the two checkboxes and back icon through
 * AppLayoutControl and hides the change-password row when no token is stored, and fillView reads
 * the saved language, highlights the matching flag and registers this fragment as the click
 * listener. onClick then either opens the password screen or asks the host HomeActivity to rebuild
 * itself in English or Vietnamese. Both hooks fall back to getActivity when mAct was not set by
 * newInstance.
 */
package com.lanmero.vnhome.fragment;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.SettingsChangePassword;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.sharedpref.SharePref;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.Locale;

/**
 * Mac dinh la setting
 */

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    private HomeActivity mAct;
    private AppCompatCheckBox mCbPublic;
    private AppCompatCheckBox mCbPrivate;
    private ImageView mImgVi;
    private ImageView mImgEn;
    private SharePref sharePref;

    public static SettingsFragment newInstance(
            HomeActivity mAct) {
        // The activity is held in a field rather than fragment arguments, so it is not restored if
        // the system recreates this fragment; preView and fillView then take it from the host
        // activity.
        SettingsFragment notifyLogFragment = new SettingsFragment();
        notifyLogFragment.mAct = mAct;
        return notifyLogFragment;
    }

    @Override
    public void preView() {
        if (mAct == null) mAct = (HomeActivity) getActivity();
        mCbPublic = (AppCompatCheckBox) getView().findViewById(R.id.cb_public);
        mCbPrivate = (AppCompatCheckBox) getView().findViewById(R.id.cb_private);
        // The two checkboxes are only styled here; this class sets no listener or checked state on
        // them.
        AppLayoutControl.setCheckBox(mAct, mCbPrivate);
        AppLayoutControl.setCheckBox(mAct, mCbPublic);

        ImageView mImgviewBackAddApart = (ImageView) getView().findViewById(R.id.icon_back);
        AppLayoutControl.setImage(mAct, mImgviewBackAddApart, R.drawable.ic_back);
        // Without a stored token the user is not logged in, so the two views found below
        // are hidden for that case.
        if (!AppUtils.hasToken(mAct)) {
            // khong hien thi cho login
            View layout = getView().findViewById(R.id.layout_change_password);
            View icon = getView().findViewById(R.id.icon_change_password);
            layout.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillView() {
        if (mAct == null) mAct = (HomeActivity) getActivity();
        sharePref = new SharePref(mAct);
        // Falls back to "vi" when no language was stored, so a fresh install shows the Vietnamese
        // flag as active.
        String language = sharePref.getString("SHAREPREF_LOCALE_LANGUAGE", "vi");
        Locale locale = new Locale(language);
        mImgEn = ((ImageView) getView().findViewById(R.id.item_image_En));
        mImgEn.setOnClickListener(this);
        mImgVi = ((ImageView) getView().findViewById(R.id.item_image_Vi));
        mImgVi.setOnClickListener(this);
        // Locale lowercases the language code, so a stored "VI" still gives "vi" here; any other
        // value, such as "en" or "fr", takes the English branch.
        if (locale.toString().equals("vi")) {
            mImgVi.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_flag_vi_on));
            mImgEn.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_flag_en_off));
        } else {
            mImgVi.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_flag_vi_off));
            mImgEn.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_flag_en_on));
        }
        // The listener is attached even for logged-out users, but the row is GONE in that case, so
        // it receives no clicks.
        getView().findViewById(R.id.layout_change_password).setOnClickListener(this);
    }

    @Override
    public int viewId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_change_password: {
                Intent in = new Intent(mAct, SettingsChangePassword.class);
                in.putExtra("LABEL_IS_FIRST_LOGIN", 0);
                mAct.startActivity(in);
                break;
            }
            case R.id.item_image_En: {
                // Switching language is left entirely to HomeActivity; this fragment does not
                // write the stored language, so the flags only change once fillView runs again.
                mAct.resetHomeEN();
                break;
            }
            case R.id.item_image_Vi: {
                mAct.resetHomeVI();
                break;
            }
        }
    }
}
