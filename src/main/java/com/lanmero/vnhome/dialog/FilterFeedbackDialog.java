/*
 * Shows a list of id/name entries in a dialog and reports the tapped row's index through
 * IClickWithPosition before closing itself. The list and the marker string go to
 * DialogIdNameAdapter as given, and the list is kept by reference, so the caller's list is what
 * the rows show.
 */
package com.lanmero.vnhome.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.DialogIdNameAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjIdName;

import java.util.ArrayList;

public class FilterFeedbackDialog extends BaseDialog {
    private Activity mAct;
    private IClickWithPosition iClickWithPosition;
    private ArrayList<ObjIdName> mObjIdNames;
    private String iMark, title;

    public FilterFeedbackDialog(Activity mAct, String title, ArrayList<ObjIdName> pObjIdNames, IClickWithPosition pIClickWithPosition, String pIMark) {
        super(mAct);
        this.mAct = mAct;
        this.title = title;
        this.mObjIdNames = pObjIdNames;
        this.iClickWithPosition = pIClickWithPosition;
        this.iMark = pIMark;
    }

    @Override
    public int viewId() {
        return R.layout.activity_dialog_filter_service;
    }

    @Override
    public void dialogCreated() {
        setActionBarTitle(title);
        setButtonCancelClick();
        setLinearAnimEnter();
        setActionBarColor(mAct);
        ListView listArea = findViewById(R.id.lv_filter);
        findViewById(R.id.btn_close).setVisibility(View.VISIBLE);

        // With an empty list no adapter or item listener is set, so no rows appear and only the
        // header and close button are left.
        if (mObjIdNames.size() >= 1) {
            DialogIdNameAdapter mAdapterArea = new DialogIdNameAdapter(mAct, 0, mObjIdNames, iMark);
            listArea.setAdapter(mAdapterArea);
            listArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Only the position is passed back, so the caller must index into the same
                    // list it supplied to find the chosen entry.
                    iClickWithPosition.onClickName(position);
                    dismiss();
                }
            });
        }
    }
}
