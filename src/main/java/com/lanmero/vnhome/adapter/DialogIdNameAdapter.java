/*
 * Renders ObjIdName rows for a dialog list, each with a name, an icon derived from the item code,
 * and a divider line. The row whose name equals the mark string is drawn in the primary text
 * colour, and every other row in black33. The last row hides its divider. Row views are recycled,
 * with their child views cached in a ViewHolder tag.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjIdName;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class DialogIdNameAdapter extends ArrayAdapter<ObjIdName> {
    private ArrayList<ObjIdName> objIdNames;
    private Activity mAct;
    /**
     * Name of the entry to highlight. It is compared with each item's name on every bind.
     */
    private String iMark;

    public DialogIdNameAdapter(Activity mAct, int resId, ArrayList<ObjIdName> objSpnLanguages, String mark) {
        super(mAct, resId, objSpnLanguages);
        this.objIdNames = objSpnLanguages;
        this.mAct = mAct;
        iMark = mark;
    }

    static class ViewHolder {
        public TextView mTvName;
        public ImageView mImgIc;
        public View line;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A new row is inflated only when there is no view to recycle. Otherwise the cached holder
        // is read back from the tag.
        if (convertView == null) {
            LayoutInflater vi = mAct.getLayoutInflater();
            convertView = vi.inflate(R.layout.item_dialog_2, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            // This colour is set again on every bind below, so it only matters until the first
            // bind.
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvName);
            holder.mImgIc = (ImageView) convertView.findViewById(R.id.iv_ic);
            holder.line = (View) convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ObjIdName item = objIdNames.get(position);
        // Both branches set a colour, because a recycled row may still carry the previous row's
        // highlight. A null mark matches no row.
        if (item.getName().equals(iMark)) {
           AppLayoutControl.setTextColorPrimary(mAct, holder.mTvName);
        } else {
            holder.mTvName.setTextColor(mAct.getResources().getColor(R.color.black33));
        }
        holder.mTvName.setText(item.getName());
        // AppConvert.convertFilterFeedback maps the item code to the image that
        // AppLayoutControl.setImage loads.
        AppLayoutControl.setImage(mAct,holder.mImgIc, AppConvert.convertFilterFeedback(item.getCode()));
        // Only the final row hides its divider, so with 3 items that is position 2. INVISIBLE
        // keeps the row height unchanged.
        if (position == objIdNames.size() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
