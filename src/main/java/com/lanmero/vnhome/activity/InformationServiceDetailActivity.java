/*
 * Lets the user edit the customer code of one service and send it to the server. preView rebuilds
 * the ObjService from the PUT_SERVICE JSON extra and starts the Agree button disabled. fillView
 * fills the code field and re-runs checkUpdate after each edit, which keeps canUpdate and the
 * button state in step. A tap on Agree while canUpdate is true builds mParamUpdate and calls
 * updateService. Confirming the success dialog closes the screen with result 600, so the service
 * list reloads.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appobject.ObjService;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewApartment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import org.json.JSONObject;

public class InformationServiceDetailActivity extends BaseActivity implements View.OnClickListener {
  private InformationServiceDetailActivity mAct;
  
  private ObjService mObjService;
  
  private EditText mEdtCode;
  
  private TextView mBtnAgree;
  
  /**
   * Request body built in onClick just before updateService; a retry from onActivityResult resends
   * this last body.
   */
  private JSONObject mParamUpdate;
  
  /**
   * True only when the field holds a non-empty code that differs from the saved one; onClick
   * ignores Agree taps while it is false.
   */
  private boolean canUpdate = false;
  
  @Override
  public int viewId() {
    return R.layout.activity_information_service_detail;
  }
  
  @Override
  public void preView() {
    mAct = this;
    setClickBackButton();
    
    Bundle mBundle = getIntent().getExtras();
    if (mBundle != null) {
      String mJsonService = mBundle.getString("PUT_SERVICE", "");
      // Expects the PUT_SERVICE extra. mObjService and mBtnAgree are set only here, and fillView
      // and checkUpdate read both.
      mObjService = mGson.fromJson(mJsonService, ObjService.class);
      ((TextView) findViewById(R.id.tvNameDetailService)).setText(mObjService.getFeeName());
      
      mBtnAgree = (TextView) findViewById(R.id.btnAgree);
      mBtnAgree.setOnClickListener(this);
      AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnAgree, false);
    }
  }
  
  @Override
  public void fillView() {
    mEdtCode = (EditText) findViewById(R.id.edtCode);
    AppLayoutControl.setTextColorPrimary(mAct, mEdtCode);
    // A missing saved code shows as an empty field, matching how checkUpdate treats null as empty.
    if (mObjService.getCustomerCode() != null) {
      mEdtCode.setText(mObjService.getCustomerCode());
    } else mEdtCode.setText("");
    // The watcher is added after the initial setText, so loading the saved code does not run
    // checkUpdate and the button stays disabled as preView left it.
    mEdtCode.addTextChangedListener(new TextWatcher() {
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        
      }
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        checkUpdate(mEdtCode.getText().toString());
      }
    });
    
    findViewById(R.id.ivBackGradient).setVisibility(View.VISIBLE);
  }
  
  /**
   * Example: with saved code ABC, typing ABC or clearing the field disables the button, while ABD
   * enables it. A null saved code is compared as the empty string, so any non-empty text enables
   * the button.
   */
  public void checkUpdate(String str) {
    if (TextUtils.isEmpty(str)) {
      canUpdate = false;
      AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnAgree, false);
    } else if (str.equals(mObjService.getCustomerCode() != null ? mObjService.getCustomerCode() : "")) {
      canUpdate = false;
      AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnAgree, false);
    } else {
      canUpdate = true;
      AppLayoutControl.setBtn10PrimarySelector(mAct, mBtnAgree, true);
    }
  }
  
  public void updateService() {
    if (!InternetConnection.isOnline(mAct)) {
      AppUtils.noNetworkActivity(mAct, 2);
    } else {
      NetworkControllerNewApartment.updateService(mAct, AppUtils.getUserToken(mAct), mParamUpdate, new NetworkListener() {
        @Override
        public void onNetSuccess(String result) {
          ObjBaseRequestSuccess mObjBaseRequestSuccess = mGson.fromJson(result, ObjBaseRequestSuccess.class);
          if (mObjBaseRequestSuccess.getStatusCode() == 0) {
            DialogController.customDialogAgree(mAct, mObjBaseRequestSuccess.getMessage(), new IClick() {
              @Override
              public void onClick() {
                // Result code 600 is what InformationServiceActivity checks before reloading its
                // list.
                setResult(600);
                finish();
              }
            });
          } else {
            DialogController.customDialogAgree(mAct, mObjBaseRequestSuccess.getMessage(), null);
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
      case R.id.btnAgree:
        if (canUpdate) {
          String codeService = mEdtCode.getText().toString();
          if (TextUtils.isEmpty(codeService)) {
            DialogController.errorMissCode(mAct, null);
          } else {
            try {
              mParamUpdate = new JSONObject();
              mParamUpdate.put("id_apartment", mObjService.getIdApartment());
              mParamUpdate.put("id_fee", mObjService.getIdFee());
              // f1 to f3 are added only when non-null, so absent fields are left out of the body
              // entirely.
              if (mObjService.getF1() != null) mParamUpdate.put("f1", mObjService.getF1());
              if (mObjService.getF2() != null) mParamUpdate.put("f2", mObjService.getF2());
              if (mObjService.getF3() != null) mParamUpdate.put("f3", mObjService.getF3());
              mParamUpdate.put("customer_code", codeService);
              AppLog.error(mParamUpdate.toString());
              updateService();
            } catch (Exception ex) {
            }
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
    switch (requestCode) {
      case 2:
        try {
          // Code 2 matches the value passed to noNetworkActivity in updateService; after a
          // half-second pause the stored mParamUpdate is sent again.
          Thread.sleep(500L);
          updateService();
        } catch (Exception e) {
        }
        break;
      default:
        break;
    }
  }
  
}
