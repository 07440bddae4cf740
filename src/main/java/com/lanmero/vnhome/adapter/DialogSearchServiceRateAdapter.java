/*
 * Shows one rating option per row in a dialog list. Each row has a RatingBar filled from the
 * payload's star value and the payload's quantity in brackets. Row views are recycled, with their
 * child views cached in a ViewHolder tag.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.request.ObjStartSuccess;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class DialogSearchServiceRateAdapter extends ArrayAdapter<ObjStartSuccess.Payload> {
    private ArrayList<ObjStartSuccess.Payload> objDialogRates;
    private Activity mAct;

    public DialogSearchServiceRateAdapter(Activity mAct, int resId, ArrayList<ObjStartSuccess.Payload> objDialogRates) {
        super(mAct, resId, objDialogRates);
        this.objDialogRates = objDialogRates;
        this.mAct = mAct;
    }

    static class ViewHolder {
        public RatingBar mRate;
        public TextView mTvName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // New rows are inflated and tinted once. Recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            LayoutInflater vi = mAct.getLayoutInflater();
            convertView = vi.inflate(R.layout.item_dialog_search_service_rate, null);
            holder = new ViewHolder();
            holder.mRate = (RatingBar) convertView.findViewById(R.id.rate);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            // The tint does not depend on the item, so it is applied only when the row is created.
            AppLayoutControl.setRatingBarColor(mAct, holder.mRate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ObjStartSuccess.Payload item = objDialogRates.get(position);
        // A payload with star 4 and quantity 12 shows four stars and "(12)".
        holder.mRate.setRating(item.getStar());
        holder.mTvName.setText("(" + item.getQuantity() + ")");

        return convertView;
    }

}
