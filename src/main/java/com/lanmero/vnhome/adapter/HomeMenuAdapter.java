/*
 * Fills the home menu grid. Each cell shows a function name, an icon and an optional block line
 * taken from an ObjHomeMenu. An icon value of -1 marks a cell with no icon: the image view gets a
 * white corner background and is hidden while still keeping its space. Views are reused through a
 * ViewHolder kept in each cell's tag.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjHomeMenu;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class HomeMenuAdapter extends ArrayAdapter<ObjHomeMenu> {
    private ArrayList<ObjHomeMenu> objHomeMenus;
    private Activity mAct;

    public HomeMenuAdapter(Activity context, int textViewResourceId, ArrayList<ObjHomeMenu> objHomeMenus) {
        super(context, textViewResourceId, objHomeMenus);
        this.objHomeMenus = objHomeMenus;
        this.mAct = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mAct.getLayoutInflater().inflate(R.layout.content_grid_items, null);
            holder = new ViewHolder();
            holder.mImgIcFunction = (ImageView) convertView.findViewById(R.id.mImgIcFunction);
            holder.mTvNameFunction = (TextView) convertView.findViewById(R.id.mTvNameFunction);

            holder.mBlockLine = convertView.findViewById(R.id.mBlockLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ObjHomeMenu objHomeMenu = objHomeMenus.get(position);

        holder.mTvNameFunction.setText(objHomeMenu.getmNameHomeMenu());

        // -1 is the marker for no icon; INVISIBLE hides the image but keeps its space, so the cell
        // stays the same size as cells with icons.
        if (objHomeMenu.getmIcHomeMenu() == -1) {
            holder.mImgIcFunction.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.layout_corner_white));
            holder.mImgIcFunction.setVisibility(View.INVISIBLE);
        } else {
            // Every other value is treated as a drawable for AppLayoutControl.setImage; setting
            // VISIBLE undoes the hiding on a recycled cell.
            AppLayoutControl.setImage(mAct, holder.mImgIcFunction, objHomeMenu.getmIcHomeMenu());
            holder.mImgIcFunction.setVisibility(View.VISIBLE);
        }

        // The entry's flag decides whether the block line shows; INVISIBLE keeps the cell's layout
        // unchanged when the line is off.
        if (objHomeMenu.isBlockLine()) {
            holder.mBlockLine.setVisibility(View.VISIBLE);
        } else {
            holder.mBlockLine.setVisibility(View.INVISIBLE);
        }

        // Only the first cell is set selected here; no branch sets selected to false for other
        // positions.
        if (position == 0) {
            convertView.setSelected(true);
        }

        return convertView;
    }

    static class ViewHolder {
        public ImageView mImgIcFunction;
        public TextView mTvNameFunction;

        public View mBlockLine;
    }

}
