/*
 * Lists sell and rent categories in a dialog. When one is tapped, it records that entry's name as
 * the current mark, passes position and name to IClickSellAndRent with a trailing 0, and closes.
 * It reuses the feedback filter layout, where a back button swaps the area sub-panel out for the
 * filter panel through hideArea.
 */
package com.lanmero.vnhome.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.DialogSellAndRentAdapter;
import com.lanmero.vnhome.appinterface.IClickSellAndRent;
import com.lanmero.vnhome.appobject.ObjDialogSellAndRent;

import java.util.ArrayList;

public class FilterSellAndRentDialog extends BaseDialog {
    private Activity mAct;
    private IClickSellAndRent iClickSellAndRent;
    private ArrayList<ObjDialogSellAndRent> mObjDialogSellAndRents;
    private String iMark, title;
    private LinearLayout mLayoutFilter;
    private LinearLayout mLayoutArea;
    private ExpandableListView mExpListArea;
    private ArrayList<ArrayList<Object>> listDataChild;
    private ArrayList<String> listDataHeader;
    private ArrayList<Object> objSellForRentAreas;

    public FilterSellAndRentDialog(Activity mAct, String title, ArrayList<ObjDialogSellAndRent> pObjDialogSellAndRents, IClickSellAndRent pIClickSellAndRent, String pIMark) {
        super(mAct);
        this.mAct = mAct;
        this.title = title;
        this.mObjDialogSellAndRents = pObjDialogSellAndRents;
        this.iClickSellAndRent = pIClickSellAndRent;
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
        listDataHeader = new ArrayList<>();
        listDataChild = new ArrayList<>();
        objSellForRentAreas = new ArrayList<>();
        mLayoutFilter = findViewById(R.id.layout_filter_sell);
        mLayoutArea = findViewById(R.id.layout_area_sell);
        ListView listArea = findViewById(R.id.lv_filter);
        mExpListArea = findViewById(R.id.exp_category_list);
        findViewById(R.id.btn_close).setVisibility(View.VISIBLE);

        // All adapter, click, back-button and sub-title setup happens only for a non-empty list.
        // With no entries the list gets no adapter and the back button no listener.
        if (mObjDialogSellAndRents.size() >= 1) {
            DialogSellAndRentAdapter mAdapterArea = new DialogSellAndRentAdapter(mAct, 0, mObjDialogSellAndRents, iMark);
            listArea.setAdapter(mAdapterArea);
            listArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // iMark is overwritten with the tapped name before the callback. For example,
                    // tapping position 2 passes 2 and that entry's name.
                    iMark = mObjDialogSellAndRents.get(position).getName();
                    iClickSellAndRent.onClick(position, iMark, 0);
                    dismiss();
                }
            });

            findViewById(R.id.btn_back_sub_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideArea();
                }
            });
            // This local TextView hides the String field title inside this block. The dialog
            // header already received the field's value above.
            TextView title = findViewById(R.id.tv_title_filter);
            title.setText(mAct.getResources().getString(R.string.text_sell_rent_category));
        }
    }

    /**
     * Shows the filter panel and hides the area panel. The two layout fields are set only in
     * dialogCreated, so calling this earlier hits a null reference.
     */
    public void hideArea() {
        mLayoutArea.setVisibility(View.GONE);
        mLayoutFilter.setVisibility(View.VISIBLE);
    }
}
