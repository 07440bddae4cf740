/*
 * Fills a list or grid of share targets, where each cell shows an icon and a name from resource
 * ids. getView reuses convertView and the ViewHolder stored in its tag, so inflation and lookups
 * happen only for new cells. An entry whose image id is -1 hides both views but keeps the cell's
 * space.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjShareSocial;

import java.util.ArrayList;

public class ShareSocialAdapter extends ArrayAdapter<ObjShareSocial> {
    private ArrayList<ObjShareSocial> objShareSocials;
    private Activity mAct;

    public ShareSocialAdapter(Activity mAct, int textViewResourceId, ArrayList<ObjShareSocial> objShareSocials) {
        super(mAct, textViewResourceId, objShareSocials);
        this.objShareSocials = objShareSocials;
        this.mAct = mAct;
    }

    /**
     * Each call rebinds every view it touches, including visibility, because a recycled cell may
     * last have shown a hidden entry or a visible one.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params in the XML are not applied
            // from a parent.
            view = mAct.getLayoutInflater().inflate(R.layout.item_share_social, null);
            holder = new ViewHolder();
            holder.mImgSocial = view.findViewById(R.id.iv_Social);
            holder.mTvName = view.findViewById(R.id.tv_share_name);
            view.setTag(holder); // tag data to view
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        ObjShareSocial info = objShareSocials.get(position);
        // INVISIBLE, not GONE, so an entry with id -1 keeps its place as an empty cell.
        if (info.getIdImage() == -1) {
            holder.mImgSocial.setVisibility(View.INVISIBLE);
            holder.mTvName.setVisibility(View.INVISIBLE);
        } else {
            // getIdImage and getIdName must be valid drawable and string resource ids, or the
            // lookups throw.
            holder.mImgSocial.setBackgroundDrawable(mAct.getResources().getDrawable(info.getIdImage()));
            holder.mTvName.setText(mAct.getResources().getString(info.getIdName()));
            holder.mImgSocial.setVisibility(View.VISIBLE);
            holder.mTvName.setVisibility(View.VISIBLE);
        }

        return view;
    }

    static class ViewHolder {
        public ImageView mImgSocial;
        public TextView mTvName;
    }
}
