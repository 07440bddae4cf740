/*
 * Renders ObjApartments rows for a dialog list. Each label comes from
 * AppLayoutControl.getNameRoom. The row whose label equals the mark string is coloured primary and
 * the others black33. The divider is hidden on the last row. Row views are recycled through a
 * ViewHolder stored as the view tag.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class DialogRoomAdapter extends ArrayAdapter<ObjApartments> {
    private ArrayList<ObjApartments> objApartmentses;
    private Activity mAct;
    /**
     * Room label to highlight. It is compared with the derived label, not with any field of the
     * object.
     */
    private String iMark;

    public DialogRoomAdapter(Activity mAct, int resId, ArrayList<ObjApartments> objApartmentses, String mark) {
        super(mAct, resId, objApartmentses);
        this.objApartmentses = objApartmentses;
        this.mAct = mAct;
        iMark = mark;
    }

    static class ViewHolder {
        public TextView mTvRoom;
        public View line;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DialogRoomAdapter.ViewHolder holder = null;

        // Inflation and view lookups happen only for new rows, and recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            LayoutInflater vi = mAct.getLayoutInflater();
            convertView = vi.inflate(R.layout.item_dialog_3, null);
            holder = new DialogRoomAdapter.ViewHolder();
            holder.mTvRoom = (TextView) convertView.findViewById(R.id.tv_room);
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvRoom);
            holder.line = (View) convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (DialogRoomAdapter.ViewHolder) convertView.getTag();
        }

        // The label is derived once and used both for the highlight check and as the displayed
        // text.
        String item = AppLayoutControl.getNameRoom(objApartmentses.get(position));
        // The colour is reset in both branches, because recycled rows keep the previous row's
        // colour.
        if (item.equals(iMark)) {
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvRoom);
        } else {
            holder.mTvRoom.setTextColor(mAct.getResources().getColor(R.color.black33));
        }
        holder.mTvRoom.setText(item);

        // Hides the divider only under the final row, for example position 4 of 5 items.
        if (position == objApartmentses.size() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
