/*
 * Shows a screen with an oops image and two choices: btnYesReEnter returns home through
 * AppUtils.gotoHome, while btnNoUseHere opens LinkPhoneUserActivity. The social login extras read
 * in fillView are kept only to be forwarded to that activity under the same keys.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

public class WrongPhoneActivity extends BaseActivity implements View.OnClickListener {

	private WrongPhoneActivity mAct;
	private String mParamFullName;
	private String mParamImage;
	private int mParamSocialInt = 0;
	/**
	 * Defaults to an empty string; a bundle without SOCIAL_USER_ID replaces it with null.
	 */
	private String mParamUserId = "";

	@Override
	public int viewId() {
		return R.layout.activity_wrong_phone;
	}

	@Override
	public void preView() {
		mAct = this;
		setActionBarTitle(R.string.update_version);
		
		AppLayoutControl.setTextColorPrimary(mAct, (TextView) findViewById(R.id.tvSMSVerification));
		AppLayoutControl.setTextColorPrimary(mAct, (TextView) findViewById(R.id.tvOtp));
		
		findViewById(R.id.btnYesReEnter).setOnClickListener(this);
		AppLayoutControl.setBtn10Primary(mAct, (TextView) findViewById(R.id.btnYesReEnter));
		TextView mBtnNoUseHere = (TextView) findViewById(R.id.btnNoUseHere);
		mBtnNoUseHere.setOnClickListener(this);
		AppLayoutControl.setBtn10TransPrimary(mAct, mBtnNoUseHere);
		AppLayoutControl.setTextColorPrimary(mAct, mBtnNoUseHere);
		
		ImageView mImgNew = (ImageView) findViewById(R.id.imgProgress);
		AppLayoutControl.setImage(mAct, mImgNew, R.drawable.icon_oops);
	}

	@Override
	public void fillView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mParamSocialInt = bundle.getInt("PUT_SOCIAL_INT");
			mParamUserId = bundle.getString("SOCIAL_USER_ID");
			mParamFullName = bundle.getString("PUT_FULL_NAME");
			mParamImage = bundle.getString("PUT_IMAGE");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnYesReEnter:
			AppUtils.gotoHome(mAct);
			break;
			
		case R.id.btnNoUseHere:
			// Forwards the four extras under the keys they arrived with, then finishes so Back
			// from the next screen skips this one.
			Intent intent = new Intent(mAct, LinkPhoneUserActivity.class);
			intent.putExtra("PUT_SOCIAL_INT", mParamSocialInt);
			intent.putExtra("SOCIAL_USER_ID", mParamUserId);
			intent.putExtra("PUT_FULL_NAME", mParamFullName);
			intent.putExtra("PUT_IMAGE", mParamImage);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}

	}
}
