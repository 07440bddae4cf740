/*
 * Shows one row per ObjMember, with its full name as the key text, its relationship name as the
 * value text, and a visible arrow icon. Rows are recycled through a ViewHolder kept in the row
 * tag. Each getView call logs the bound member through AppLog.error before filling the texts.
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
import com.lanmero.vnhome.appobject.ObjMember;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;

import java.util.ArrayList;

public class InformationMemberAdapter extends ArrayAdapter<ObjMember> {
    private ArrayList<ObjMember> objMembers;
    private Activity mAct;

    public InformationMemberAdapter(Activity mAct, int layoutResId, ArrayList<ObjMember> objMembers) {
        super(mAct, layoutResId, objMembers);
        this.objMembers = objMembers;
        this.mAct = mAct;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = mAct.getLayoutInflater();
            row = inflater.inflate(R.layout.item_information_member, null);
            holder = new ViewHolder();
            holder.mTvKey = (TextView) row.findViewById(R.id.tv_key);
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvKey);
            holder.mTvValue = (TextView) row.findViewById(R.id.tv_value);
            // This colour lasts only until the first bind, which sets the value text to
            // cl_primary_100.
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvValue);
            holder.mImgArrow = (ImageView) row.findViewById(R.id.img_arrow);

            row.setTag(holder);
        }else{
            holder=(ViewHolder)row.getTag();
        }

        ObjMember objMember = objMembers.get(position);
        // Runs on every bind, including rebinding while scrolling, and writes the member's
        // toString at error level.
        AppLog.error(objMember.toString());
        holder.mTvKey.setText(objMember.getFullName());
        holder.mTvValue.setText(objMember.getRelationshipName());
        // Colours are reapplied on each bind: the key gets the primary colour, and the value is
        // switched to cl_primary_100.
        AppLayoutControl.setTextColorPrimary(mAct, holder.mTvKey);
        holder.mTvValue.setTextColor(mAct.getResources().getColor(R.color.cl_primary_100));
        // Forced visible on each bind, so a recycled row always shows the arrow.
        holder.mImgArrow.setVisibility(View.VISIBLE);
        return row;
    }

    static class ViewHolder{
        public TextView mTvKey;
        public TextView mTvValue;
        public ImageView mImgArrow;
    }
}
