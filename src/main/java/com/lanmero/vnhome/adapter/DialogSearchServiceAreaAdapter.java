/*
 * Shows the name of each ObjIdName in a search-area dialog list. Row views are recycled, with the
 * text view cached in a ViewHolder stored as the tag. No entry is highlighted or styled
 * differently.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjIdName;

import java.util.ArrayList;

public class DialogSearchServiceAreaAdapter extends ArrayAdapter<ObjIdName> {
    private ArrayList<ObjIdName> objDialogAreas;
    private Activity mAct;

    public DialogSearchServiceAreaAdapter(Activity mAct, int resId, ArrayList<ObjIdName> objDialogAreas) {
        super(mAct, resId, objDialogAreas);
        this.objDialogAreas = objDialogAreas;
        this.mAct = mAct;
    }

    static class ViewHolder {
        public TextView mTvName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Inflates and looks up tv_name only for new rows, and reuses the tagged holder otherwise.
        if (convertView == null) {
            LayoutInflater vi = mAct.getLayoutInflater();
            convertView = vi.inflate(R.layout.item_dialog_search_service, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ObjIdName item = objDialogAreas.get(position);
        // Only the name is shown, and the item's other fields are ignored.
        holder.mTvName.setText(item.getName());

        return convertView;
    }

}
