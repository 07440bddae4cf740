/*
 * Shows a list of strings in a dialog and returns the tapped position to a listener. The base
 * dialog takes its layout from viewId() and calls dialogCreated() to fill the title bar, cancel
 * button, entry animation and list.
 */
package com.lanmero.vnhome.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.DialogRoundAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;

import java.util.ArrayList;

public class RoundDialog extends BaseDialog {

    String title;
    Activity mAct;
    private ArrayList<String> arrString;
    /**
     * Handed as-is to DialogRoundAdapter together with arrString.
     */
    private String iMark;
    private IClickWithPosition iClickItem;

    public RoundDialog(Activity context, String title, ArrayList<String> arrString, String iMark, IClickWithPosition listener) {
        super(context);
        this.mAct = context;
        this.title = title;
        this.arrString = arrString;
        this.iMark = iMark;
        this.iClickItem = listener;
    }

    @Override
    public void dialogCreated() {
        setActionBarTitle(title);
        setButtonCancelClick();
        setLinearAnimEnter();
        setActionBarColor(mAct);

        ListView itemDialog = (ListView) findViewById(R.id.list_item_dialog);
        // item de hien thi luon
        findViewById(R.id.tv_empty_status).setVisibility(View.VISIBLE);
        // An empty arrString leaves the list without an adapter or click handling, so only the
        // empty-status text shows.
        if (arrString.size() >= 1) {
            itemDialog.setAdapter(new DialogRoundAdapter(mAct, 0, arrString, iMark));
            itemDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is the row's index in arrString. The listener runs first, and then
                    // dismiss() closes the dialog.
                    iClickItem.onClickName(i);
                    dismiss();
                }
            });
        }
    }

    @Override
    public int viewId() {
        return R.layout.dialog_with_listview;
    }
}
