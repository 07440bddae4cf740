/*
 * Shows a one-button alert. It fills the shared alert_dialog layout with a title, message and
 * button label, and on Agree runs the callback and then closes. BaseDialog.onCreate calls
 * dialogCreated after setting the layout, which is why findViewById works there.
 */
package com.lanmero.vnhome.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClick;

public class AlertAgreeDialog extends BaseDialog implements View.OnClickListener{

    private Activity mAct;
    private String title;
    private String mess;
    private String textButton;
    private IClick iClick;
    private TextView mTvMess;

    public AlertAgreeDialog(Activity activity, String title, String textButton, String mess, IClick iClick) {
        super(activity);
        this.mAct = activity;
        this.title = title;
        this.textButton = textButton;
        this.mess = mess;
        this.iClick = iClick;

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
        findViewById(R.id.btnAgree).setOnClickListener(this);
        // INVISIBLE rather than GONE hides the close button but keeps its space in the layout;
        // setButtonCancelClick above still attaches its listener.
        findViewById(R.id.btnClose).setVisibility(View.INVISIBLE);
    }

    @Override
    public int viewId() {
        return R.layout.alert_dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnAgree:
                // The callback runs before dismiss, so it still sees the dialog open; a null
                // iClick just closes it.
                if(iClick != null) iClick.onClick();
                dismiss();
                break;
        }
    }

}
