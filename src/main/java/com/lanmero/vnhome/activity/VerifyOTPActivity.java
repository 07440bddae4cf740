/*
 * Runs phone verification by one-time code: six display boxes mirror one EditText, which the user
 * types into or which an incoming SMS fills through SmsVerifyCatcher and parseCode. Every edit
 * updates mParamSMSCode and, through checkBtnContinue, the canContinue flag that gates verifyCode
 * on the continue button. A 60-second CountDownTimer enables resending when it finishes, and each
 * accepted resend calls sendCode and restarts the timer until maxReSend is reached. Both server
 * calls check connectivity first and, when offline, open the no-network screen with a request code
 * that onActivityResult uses to retry the same call.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjLoginRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewUser;
import com.lanmero.vnhome.sms.OnSmsCatchListener;
import com.lanmero.vnhome.sms.SmsVerifyCatcher;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyOTPActivity extends BaseActivity implements
		View.OnClickListener {

	private VerifyOTPActivity mAct;
	private TextView mBtnContinue;
	private TextView mBtnReSend;
	private TextView mTvPhone;
	private TextView mTvCountDown;
	
	private TextView mTvCode1;
	private TextView mTvCode2;
	private TextView mTvCode3;
	private TextView mTvCode4;
	private TextView mTvCode5;
	private TextView mTvCode6;
	/**
	 * Holds the six digit boxes in display order, so character i of the entered code is shown in
	 * arrTvCode.get(i).
	 */
	private ArrayList<TextView> arrTvCode;
	private EditText mEdtOtp;
	private CountDownTimer countDownTimer;
	/**
	 * Length of one countdown in milliseconds; with TIME_STEP at 1000 the timer ticks about once
	 * per second and the label shows whole seconds remaining.
	 */
	private int TIME = 60 * 1000; // milliseconds
	private int TIME_STEP = 1 * 1000; // milliseconds

	/**
	 * Set only by checkBtnContinue when the entered code is exactly six characters; onClick
	 * ignores the continue button while it is false.
	 */
	private boolean canContinue = false;
	/**
	 * Becomes true when the countdown finishes and false again on each accepted resend click.
	 */
	private boolean canResend = false;
	private int countResend = 0;
	/**
	 * Resend cap: with 2, the first accepted resend restarts the timer and the second does not, so
	 * canResend then stays false and further clicks only show the resend_limit toast.
	 */
	private int maxReSend = 2;

	/**
	 * Current content of the OTP field, rewritten on every text change and sent to the server by
	 * verifyCode; it is null until the first change.
	 */
	private String mParamSMSCode;
	private int mParamSocialInt = 0;
	/**
	 * Starts as an empty string, but fillView overwrites it from the extras, where a missing key
	 * yields null.
	 */
	private String mParamUserId = "";
	private String mParamPhoneNumber;
	private String mParamFullName;
	private String mParamImage;

	private SmsVerifyCatcher smsVerifyCatcher;

	@Override
	public int viewId() {
		return R.layout.activity_verify_otp;
	}

	@Override
	public void preView() {
		mAct = this;
		setActionBarTitle(R.string.phone_verification);
		setClickCancelButton();

		mTvCode1 = (TextView) findViewById(R.id.edtCode1);
		mTvCode2 = (TextView) findViewById(R.id.edtCode2);
		mTvCode3 = (TextView) findViewById(R.id.edtCode3);
		mTvCode4 = (TextView) findViewById(R.id.edtCode4);
		mTvCode5 = (TextView) findViewById(R.id.edtCode5);
		mTvCode6 = (TextView) findViewById(R.id.edtCode6);
		
		arrTvCode = new ArrayList<TextView>();
		arrTvCode.add(mTvCode1);
		arrTvCode.add(mTvCode2);
		arrTvCode.add(mTvCode3);
		arrTvCode.add(mTvCode4);
		arrTvCode.add(mTvCode5);
		arrTvCode.add(mTvCode6);
		

		AppLayoutControl.setBtnLayerListPrimary(mAct, mTvCode1);
		AppLayoutControl.setBtnLayerListPrimary(mAct, mTvCode2);
		AppLayoutControl.setBtnLayerListPrimary(mAct, mTvCode3);
		AppLayoutControl.setBtnLayerListPrimary(mAct, mTvCode4);
		AppLayoutControl.setBtnLayerListPrimary(mAct, mTvCode5);
		AppLayoutControl.setBtnLayerListPrimary(mAct, mTvCode6);
		AppLayoutControl.setTextColorPrimary(mAct, mTvCode1);
		AppLayoutControl.setTextColorPrimary(mAct, mTvCode2);
		AppLayoutControl.setTextColorPrimary(mAct, mTvCode3);
		AppLayoutControl.setTextColorPrimary(mAct, mTvCode4);
		AppLayoutControl.setTextColorPrimary(mAct, mTvCode5);
		AppLayoutControl.setTextColorPrimary(mAct, mTvCode6);
		
		// A caught SMS is reduced to its last six-digit number and written into mEdtOtp, so it
		// passes through the same TextWatcher as typing; a message with no such number sets an
		// empty string and blanks the boxes.
		smsVerifyCatcher = new SmsVerifyCatcher(this, new OnSmsCatchListener<String>() {
	        @Override
	        public void onSmsCatch(String message) {
	            String code = parseCode(message);
	            mEdtOtp.setText(code);
	        }
	    });
		smsVerifyCatcher.setPhoneNumberFilter(""); // empty filter: accept messages from any number

		mBtnReSend = (TextView) findViewById(R.id.btnReSend);
		mBtnReSend.setOnClickListener(this);
		// Resend starts disabled and in the spray text colour until the first countdown finishes.
		AppLayoutControl.setBtn10TransPrimarySelector(mAct, mBtnReSend, false); // default
																				// false
		AppLayoutControl.setTextColorPrimarySpray(mAct, mBtnReSend);

		mBtnContinue = (TextView) findViewById(R.id.btnContinue);
		mBtnContinue.setOnClickListener(this);
		// Continue starts disabled; checkBtnContinue turns it on once six characters are present.
		AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnContinue, false); // default
																				// false

		TextView mTvNameApp = (TextView) findViewById(R.id.tvNameApp);
		AppLayoutControl.setTextColorPrimary(mAct, mTvNameApp);
	}

	@Override
	public void fillView() {
		mTvPhone = (TextView) findViewById(R.id.tvPhone);
		AppLayoutControl.setTextColorPrimary(mAct, mTvPhone);
		
		mTvCountDown = (TextView) findViewById(R.id.tvCountdown);
		
		countDownTimer = new CountDownTimer(TIME, TIME_STEP) {
			public void onTick(long millisUntilFinished) {
				// Dividing millisUntilFinished by TIME_STEP truncates to whole seconds, e.g. 59500
				// ms shows 59 and anything under 1000 ms gives 0.
				mTvCountDown.setText(String.format(getResources().getString(R.string.countdown_txt), millisUntilFinished/TIME_STEP));
				// A tick at 0 seconds clears the label instead of showing zero.
				if((millisUntilFinished/TIME_STEP) == 0) {
					mTvCountDown.setText("");
				}
				
			}

			public void onFinish() {
				mTvCountDown.setText("");
				// The resend button becomes usable only after the full countdown, since canResend
				// is the one gate on onClick's resend branch.
				canResend = true;
				AppLayoutControl.setBtn10TransPrimarySelector(mAct, mBtnReSend, true);
				AppLayoutControl.setTextColorPrimary(mAct, mBtnReSend);
			}
		};
		countDownTimer.start();

		// Extras supply the phone number shown on screen plus the social login fields passed to
		// sendCode and verifyCode; without extras these fields keep their defaults.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mParamPhoneNumber = bundle.getString("PUT_PHONE");
			mTvPhone.setText(mParamPhoneNumber);
			mParamSocialInt = bundle.getInt("PUT_SOCIAL_INT");
			mParamUserId = bundle.getString("SOCIAL_USER_ID");
			mParamFullName = bundle.getString("PUT_FULL_NAME");
			mParamImage = bundle.getString("PUT_IMAGE");
		}

		mEdtOtp = (EditText) findViewById(R.id.edtOtp);
		mEdtOtp.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = mEdtOtp.getText().toString();
				mParamSMSCode = mEdtOtp.getText().toString();
				// Empty field: every box shows two spaces as a blank placeholder.
				if (str.length() <= 0) {
					for(int i=0; i < arrTvCode.size(); i++) { 
						arrTvCode.get(i).setText("  ");
					}
				} else if (str.length() > 0 && str.length() < 7) {
					for(int i=0; i < arrTvCode.size(); i++) {
						arrTvCode.get(i).setText("  ");
					}
					for(int i=0; i < str.length(); i++) {
						arrTvCode.get(i).setText(Character.toString(str.charAt(i)));
					}
				} else {
					mParamSMSCode = str.substring(0, 6);
					mEdtOtp.setText(str.substring(0, 6));
					mEdtOtp.setSelection(mEdtOtp.getText().length());
				}
				// Runs after every branch so the continue button follows the current length.
				checkBtnContinue();
			}
		});

	}

	public void checkBtnContinue() {

		// Only a length of exactly six enables continue; the content is not checked to be digits
		// here.
		if (mParamSMSCode.length() == 6) {
			canContinue = true;
			AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnContinue, true);
		} else {
			canContinue = false;
			AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnContinue, false);
		}

	}
	
	private String parseCode(String message) {
        // The pattern matches a run of exactly six digits standing alone, so a longer digit run
        // such as 1234567 yields no match.
        Pattern p = Pattern.compile("\\b\\d{6}\\b");
        Matcher m = p.matcher(message);
        String code = "";
        // Keeps the last match, e.g. "Code 123456 ref 654321" yields 654321; with no match the
        // empty string is returned.
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }
	
	/**
	 * Starts and stops the SMS catcher together with the activity's own onStart and onStop.
	 */
	@Override
    protected void onStart() {
        super.onStart();
        smsVerifyCatcher.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        smsVerifyCatcher.onStop();
    }

    /**
     * Forwards runtime permission results to the SMS catcher.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        smsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	// #SERVER
	public void sendCode() {
		// Offline, request code 1 goes to the no-network screen so onActivityResult can retry
		// sendCode; online, a new code is requested and a dialog with the server message appears
		// only when the status code is non-zero.
		if (!InternetConnection.isOnline(mAct)) {
			AppUtils.noNetworkActivity(mAct, 1);
		} else {
			NetworkControllerNewUser.sendCode(mAct, mParamPhoneNumber, mParamSocialInt,
					new NetworkListener() {

						@Override
						public void onNetSuccess(String jsonResponse) {
							ObjBaseRequestSuccess objBaseReqSuccess = mGson.fromJson(
									jsonResponse, ObjBaseRequestSuccess.class);
							if(objBaseReqSuccess.getStatusCode() != 0){
								DialogController.customDialogAgree(mAct,
										objBaseReqSuccess.getMessage(), null);
							}
						}
						@Override
						public void onNetError(VolleyError error) {
							BaseNetworkControllerRequest.catchErr(error, mAct, null);
						}
					});
		}
	}

	public void verifyCode() {
		// Submits the entered code with the phone number and social login fields; a status code of
		// 0 passes the raw JSON response to AppUtils.setUserData, any other shows the server
		// message in a dialog, and offline request code 2 lets onActivityResult retry this call.
		if (!InternetConnection.isOnline(mAct)) {
			AppUtils.noNetworkActivity(mAct, 2);
		} else {
			NetworkControllerNewUser.verifyCode(mAct, mParamPhoneNumber, mParamUserId, mParamSMSCode,
					mParamSocialInt, mParamFullName, mParamImage,
					new NetworkListener() {

						@Override
						public void onNetSuccess(String jsonResponse) {
							ObjLoginRequestSuccess objLoginReqSuccess = mGson.fromJson(
									jsonResponse, ObjLoginRequestSuccess.class);
							if(objLoginReqSuccess.getStatusCode() == 0){
								AppUtils.setUserData(mAct, jsonResponse);
							}else{
								DialogController.customDialogAgree(mAct,
										objLoginReqSuccess.getMessage(), null);
							}
						}
						@Override
						public void onNetError(VolleyError error) {
							BaseNetworkControllerRequest.catchErr(error, mAct, null);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnContinue:
			// Taps are ignored until six characters have been entered.
			if (canContinue) {
				verifyCode();
			}
			break;

		case R.id.btnReSend:
			if (canResend) {
				// The resend is counted and the button locked before sending, so further taps do
				// nothing until the countdown ends again; the timer restarts only while the count
				// is below maxReSend.
				countResend += 1;
				canResend = false;
				AppLayoutControl.setBtn10TransPrimarySelector(mAct, mBtnReSend, false);
				AppLayoutControl.setTextColorPrimarySpray(mAct, mBtnReSend);
				if(countResend != maxReSend) {
					countDownTimer.start();
				}
				sendCode();
			} else {
				// A tap on the locked button shows the limit toast only after all resends are
				// used; during a countdown it does nothing.
				if(countResend == maxReSend) {
					Toast.makeText(mAct, getResources().getString(R.string.resend_limit), Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes 1 and 2 are the ones sendCode and verifyCode pass to
		// AppUtils.noNetworkActivity, so a returning result retries that call after a 500 ms
		// pause, whatever the resultCode.
		switch (requestCode) {
		case 1:
			try {
				Thread.sleep(500);
				sendCode();
			} catch (Exception e) {

			}
			break;
		case 2:
			try {
				Thread.sleep(500);
				verifyCode();
			} catch (Exception e) {

			}
			break;

		default:
			break;
		}
	}

}
