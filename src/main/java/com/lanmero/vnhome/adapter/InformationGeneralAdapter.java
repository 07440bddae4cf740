/*
 * Shows label and value text rows by pairing two parallel lists by index: the label comes from
 * objKeys and the value from objValues at the same position. Only objKeys is given to
 * ArrayAdapter, so its size sets the row count, and objValues must hold at least as many entries.
 * Rows are recycled through a ViewHolder kept in the row tag.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjValue;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class InformationGeneralAdapter extends ArrayAdapter<ObjValue> {
    private ArrayList<ObjValue> objKeys;
    private ArrayList<ObjValue> objValues;
    private Activity mAct;

    public InformationGeneralAdapter(Activity mAct, int layoutResId, ArrayList<ObjValue> objKeys, ArrayList<ObjValue> objValues) {
        super(mAct, layoutResId, objKeys);
        this.objKeys = objKeys;
        this.objValues = objValues;
        this.mAct = mAct;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = mAct.getLayoutInflater();
            row = inflater.inflate(R.layout.item_information_general, null);
            holder = new ViewHolder();
            holder.mTvKey = (TextView) row.findViewById(R.id.tv_key);
            // The primary text colour is applied once at inflation, so recycled rows keep it
            // without reapplying.
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvKey);
            holder.mTvValue = (TextView) row.findViewById(R.id.tv_value);
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvValue);

            row.setTag(holder);
        }else{
            holder=(ViewHolder)row.getTag();
        }

        ObjValue objValue1 = objKeys.get(position);
        // Throws IndexOutOfBoundsException if objValues is shorter than objKeys at this position.
        ObjValue objValue2 = objValues.get(position);

        holder.mTvKey.setText(objValue1.getValue());
        holder.mTvValue.setText(objValue2.getValue());
        return row;
    }

    static class ViewHolder{
        public TextView mTvKey;
        public TextView mTvValue;
    }
}
