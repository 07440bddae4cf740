/*
 * Shows a list of sell/rent choices, each row with the entry's name, an icon loaded from the
 * entry's id and a divider line. The row whose name equals iMark is drawn in the app's primary
 * text color, and every other row uses app_text_color. Inflated rows keep their child views in a
 * ViewHolder stored as the view tag, so a recycled row skips the lookups and only has its content
 * and colors set again.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjDialogSellAndRent;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class DialogSellAndRentAdapter extends ArrayAdapter<ObjDialogSellAndRent> {
    private ArrayList<ObjDialogSellAndRent> objDialogSellAndRents;
    private Activity mAct;
    /**
     * Name of the entry to highlight, compared with equals against each entry's name: a null iMark
     * highlights no row, and several entries with the same name are all highlighted.
     */
    private String iMark;

    public DialogSellAndRentAdapter(Activity context, int textViewResourceId, ArrayList<ObjDialogSellAndRent> objDialogSellAndRents, String iMark) {
        super(context, textViewResourceId, objDialogSellAndRents);
        this.objDialogSellAndRents = objDialogSellAndRents;
        this.mAct = context;
        this.iMark = iMark;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mAct.getLayoutInflater().inflate(R.layout.content_dialog_sell_and_rent, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.mTvName);
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvName);
            holder.mImgIc = (ImageView) convertView.findViewById(R.id.mImgIc);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ObjDialogSellAndRent objDialogSellAndRent = objDialogSellAndRents.get(position);
        // Each branch sets a color because a recycled row may still carry the color of the entry
        // it showed before; getName() must be non-null for this comparison.
        if (objDialogSellAndRent.getName().equals(iMark)) {
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvName);
        } else {
            holder.mTvName.setTextColor(mAct.getResources().getColor(R.color.app_text_color));
        }
        holder.mTvName.setText(objDialogSellAndRent.getName());
        // The entry's id, not a separate image field, is what is handed to AppUtils.setImageUrl as
        // the icon's source.
        AppUtils.setImageUrl(mAct, objDialogSellAndRent.getId(), holder.mImgIc);

        // Only the last row hides its divider, e.g. with 3 entries only position 2. INVISIBLE
        // keeps the line's space so all rows stay the same height, and the VISIBLE branch restores
        // a recycled row that was last.
        if (position == objDialogSellAndRents.size() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView mTvName;
        public ImageView mImgIc;
        public View line;

    }

}
