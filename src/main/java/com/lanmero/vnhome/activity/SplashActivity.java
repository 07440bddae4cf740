/*
 * Runs the splash screen and decides where startup goes. preView resets the stored theme, colours
 * the container and logs a Base64 SHA digest of each signing certificate. fillView starts the app
 * only if AppUtils.checkPlayServices passes. startApp requests READ_PHONE_STATE with code 28 when
 * it is missing, and onRequestPermissionsResult reruns startApp on a grant. Once the permission is
 * held, after one second the user goes home if a token or a guest-login value is stored, and
 * otherwise to LoginActivity.
 */
package com.lanmero.vnhome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.sharedpref.SharePref;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends BaseActivity {
    private SplashActivity mAct;

    @Override
    public void preView() {
        mAct = this;
        SharePref sharePref = new SharePref(mAct);
        // Every launch overwrites any saved theme with THEME_DEFAULT.
        sharePref.set("SHAREPREF_THEME", "THEME_DEFAULT");

        AppLayoutControl.setBackgroundColorPrimary(mAct, findViewById(R.id.ll_container_src));

        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.lanmero.vnhome", PackageManager.GET_SIGNATURES);
            // One digest is logged per signing certificate. "SHA" is SHA-1 in MessageDigest, and
            // Base64 flag 0 is the default encoding. Lookup or digest exceptions are ignored, so
            // startup continues.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                AppLog.error("printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), 0)));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    public void startApp() {
        // startApp can run twice, first from fillView and again from the permission callback after
        // a grant.
        if (ContextCompat.checkSelfPermission(mAct, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                                              new String[]{Manifest.permission.READ_PHONE_STATE},
                    28);
        } else {
            // The Handler is created on the main thread, so the routing below runs there 1000 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.hasToken(mAct)) {
                        AppUtils.gotoHome(mAct);
                    } else {
                        // With no token, a non-empty guest-login value also goes home. Only the
                        // login branch calls finish here.
                        if (TextUtils.isEmpty(AppUtils.getLoginWithGuest(mAct))) {
                            Intent myIntent = new Intent(mAct, LoginActivity.class);
                            startActivity(myIntent);
                            finish();
                        } else {
                            AppUtils.gotoHome(mAct);
                        }
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void fillView() {
        // If this check fails, startApp is never called and this activity does nothing further.
        if (AppUtils.checkPlayServices(mAct)) {
            startApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 28: {
                // A grant continues startup; a denial closes the splash.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startApp();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public int viewId() {
        return R.layout.activity_splash;
    }
}
