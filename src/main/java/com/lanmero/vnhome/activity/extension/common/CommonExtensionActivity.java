/*
 * Shows a menu of four shared services. Each choice opens ProviderActivity with a PROVIDER_INDEX
 * from 1 to 4 and waits for its result under request code 1. Before opening, the water choice
 * checks that GPS is among the allowed location providers; if it is not, a dialog offers the
 * system location settings. When a request-code-1 result comes back OK, this screen closes itself,
 * so a finished flow returns past the menu.
 */
package com.lanmero.vnhome.activity.extension.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class CommonExtensionActivity extends BaseAppcompatActivity {


    @BindView(R.id.acb_title)
    TVHelveticaNeueMedium acbTitle;

    @Override
    public int viewId() {
        return R.layout.activity_common_extension;
    }

    @Override
    public void preView() {
        acbTitle.setText(getString(R.string.common));
    }

    @Override
    public void fillView() {

    }

    @OnClick(R.id.back)
    public void onBack() {
        onBackPressed();
    }

    @OnClick({R.id.tv_management, R.id.tv_electric, R.id.tv_water, R.id.tv_security})
    public void onViewClicked(View view) {
        // One intent serves every branch, and only the index extra differs: management 1, electric
        // 2, water 3, security 4.
        Intent intent = new Intent(this, ProviderActivity.class);
        switch (view.getId()) {
            case R.id.tv_management:
                intent.putExtra("PROVIDER_INDEX", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_electric:
                intent.putExtra("PROVIDER_INDEX", 2);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_water:
                // LOCATION_PROVIDERS_ALLOWED holds the enabled providers as a comma-separated
                // list, so a plain contains check finds gps.
                String provider = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                if (provider.contains("gps")) { //if gps is enabled
                    intent.putExtra("PROVIDER_INDEX", 3);
                    startActivityForResult(intent, 1);
                } else {
                    // Without gps the provider screen is not opened. The dialog's accept button
                    // leads to the location settings, and its cancel button just closes the
                    // dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setMessage("Bạn phải bật vị trí");
                    builder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // This also uses request code 1, so onActivityResult treats an OK from
                            // the settings screen the same as one from ProviderActivity.
                            startActivityForResult(myIntent, 1);
                        }
                    });
                    builder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.tv_security:
                intent.putExtra("PROVIDER_INDEX", 4);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that is not OK, leaves the menu open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
