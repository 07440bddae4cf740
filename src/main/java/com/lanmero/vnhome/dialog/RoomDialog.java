/*
 * Shows a list of apartments in a dialog and reports which row the user picked. The base dialog
 * takes its layout from viewId() and calls dialogCreated() to set up the title bar, cancel button,
 * entry animation and list. A tap passes the row position to the listener and then closes the
 * dialog.
 */
package com.lanmero.vnhome.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.DialogRoomAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjApartments;

import java.util.ArrayList;

public class RoomDialog extends BaseDialog {

    String title;
    Activity mAct;
    private ArrayList<ObjApartments> mObjApartmentses;
    /**
     * Passed unchanged to DialogRoomAdapter along with the apartment list.
     */
    private String iMark;
    private IClickWithPosition iClickItem;

    public RoomDialog(Activity context, String title, ArrayList<ObjApartments> mObjApartmentses, String iMark, IClickWithPosition listener) {
        super(context);
        this.mAct = context;
        this.title = title;
        this.mObjApartmentses = mObjApartmentses;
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
        // With an empty list, no adapter or click listener is set, so nothing can be picked and
        // only the empty-status text made visible above shows.
        if (mObjApartmentses.size() >= 1) {
            itemDialog.setAdapter(new DialogRoomAdapter(mAct, 0, mObjApartmentses, iMark));
            itemDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is the row's index in mObjApartmentses, so the caller can look up the
                    // chosen apartment directly. The callback runs before dismiss() closes the
                    // dialog.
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
