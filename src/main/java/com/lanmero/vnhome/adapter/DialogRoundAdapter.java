/*
 * Renders plain string rows for a dialog list using the item_dialog_3 row layout. The entry equal
 * to the mark string is coloured primary and the rest black33. The last row's divider is hidden.
 * Rows are recycled, with their views cached in a tagged ViewHolder.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class DialogRoundAdapter extends ArrayAdapter<String> {
    private ArrayList<String> arrString;
    private Activity mAct;
    /**
     * Text of the entry to highlight, matched by exact string equality.
     */
    private String iMark;

    public DialogRoundAdapter(Activity mAct, int resId, ArrayList<String> arrString, String mark) {
        super(mAct, resId, arrString);
        this.arrString = arrString;
        this.mAct = mAct;
        iMark = mark;
    }

    static class ViewHolder {
        public TextView mTvRoom;
        public View line;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DialogRoundAdapter.ViewHolder holder = null;

        // Only new rows are inflated. Recycled rows read their cached holder from the tag.
        if (convertView == null) {
            LayoutInflater vi = mAct.getLayoutInflater();
            convertView = vi.inflate(R.layout.item_dialog_3, null);
            holder = new DialogRoundAdapter.ViewHolder();
            holder.mTvRoom = (TextView) convertView.findViewById(R.id.tv_room);
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvRoom);
            holder.line = (View) convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (DialogRoundAdapter.ViewHolder) convertView.getTag();
        }

        String item = arrString.get(position);
        // A null entry would throw here. A null mark simply matches nothing.
        if (item.equals(iMark)) {
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvRoom);
        } else {
            holder.mTvRoom.setTextColor(mAct.getResources().getColor(R.color.black33));
        }
        holder.mTvRoom.setText(item);

        // Only the last position hides its divider. Every other row re-shows it, because recycled
        // rows may come from the end of the list.
        if (position == arrString.size() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
