/*
 * Shows one camera's detail: preView reads a JSON payload from the launching intent, keeps the
 * parsed object for the title and hands the raw string to the detail fragment. The back button
 * pops back, then re-picks the title from whichever fragment now fills the container.
 */
package com.lanmero.vnhome.activity;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.appobject.request.ObjCameraSuccess;
import com.lanmero.vnhome.fragment.camera.CameraDetailFragment;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class CameraActivity extends BaseAppcompatActivity {
    @BindView(R.id.acb_title)
    TVHelveticaNeueMedium acbTitle;
    private ObjCameraSuccess.Payload payload;

    @Override
    public int viewId() {
        return R.layout.atv_camera;
    }

    @Override
    public void preView() {
        String payload = getIntent().getExtras().getString("CAMERA_OBJECT", "");
        // The local String shadows the field, so this.payload receives the parsed object while the
        // raw JSON string goes to the fragment.
        this.payload = mGson.fromJson(payload, ObjCameraSuccess.Payload.class);
        replaceFragment(R.id.camera_detail, CameraDetailFragment.newInstance(payload));
    }

    @Override
    public void fillView() {
    }

    public void setTitle() {
        if (getSupportFragmentManager().findFragmentById(R.id.camera_detail) instanceof CameraDetailFragment)
            acbTitle.setText(payload.getCamName());
        else
            acbTitle.setText("Chi tiết");
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        onBackPressed();
        setTitle();
    }
}
