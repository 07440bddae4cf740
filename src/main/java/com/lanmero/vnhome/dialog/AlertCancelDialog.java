/*
 * Shows the shared alert_dialog layout with both a visible close button and an Agree button. The
 * close button dismisses through BaseDialog, while Agree runs the callback and then dismisses
 * unless that is turned off. The two constructors differ only in enableDismiss, which defaults to
 * true.
 */
package com.lanmero.vnhome.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClick;

public class AlertCancelDialog extends BaseDialog implements View.OnClickListener{

    private Activity mAct;
    private String title;
    private String mess;
    private String textButton;
    private IClick iClick;
    private TextView mTvMess;
    /**
     * When false, Agree leaves the dialog open after the callback, so it then closes only through
     * the close button or a dismiss call from outside.
     */
    private boolean enableDismiss =true;

    public AlertCancelDialog(Activity activity, String title, String textButton, String mess, IClick iClick) {
        super(activity);
        this.mAct = activity;
        this.title = title;
        this.textButton = textButton;
        this.mess = mess;
        this.iClick = iClick;

    }

    public AlertCancelDialog(Activity activity, String title, String textButton, String mess, boolean enableDismiss, IClick iClick) {
        super(activity);
        this.mAct = activity;
        this.title = title;
        this.textButton = textButton;
        this.mess = mess;
        this.iClick = iClick;
        this.enableDismiss = enableDismiss;

    }

    @Override
    public void dialogCreated() {
        setActionBarTitle(title);
        setButtonCancelClick();
        setTextButton(mAct, textButton);
        setLinearAnimEnter();
        setActionBarColor(mAct);
        mTvMess = findViewById(R.id.tvMess);
        mTvMess.setText(mess);
        // Made visible here, whereas AlertAgreeDialog hides the same button in the same layout;
        // setButtonCancelClick has already wired it to dismiss.
        findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
        findViewById(R.id.btnAgree).setOnClickListener(this);
    }

    @Override
    public int viewId() {
        return R.layout.alert_dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnAgree:
                if(iClick != null) iClick.onClick();
                if (enableDismiss)
                dismiss();
                break;
        }
    }

}
