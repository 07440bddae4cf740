/*
 * Fills a list of vehicles and services, where each row shows a service name, a status and an
 * optional extra line. getView reuses convertView and the ViewHolder stored in its tag. Inflation,
 * view lookup and text coloring happen only when a new row is made, and each call only rewrites
 * the three texts.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appobject.ObjVehicleAndService;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class VehicleAdapter extends ArrayAdapter<ObjVehicleAndService> {
    private ArrayList<ObjVehicleAndService> objVehicleAndServices;
    private Activity mAct;

    public VehicleAdapter(Activity mAct, int textViewResourceId, ArrayList<ObjVehicleAndService> objVehicleAndServices) {
        super(mAct, textViewResourceId, objVehicleAndServices);
        this.objVehicleAndServices = objVehicleAndServices;
        this.mAct = mAct;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {

            view = mAct.getLayoutInflater().inflate(R.layout.item_vehicle, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) view.findViewById(R.id.tv_vehicle_name);
            // Both the name and status get the primary text color once, when the row is created.
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvName);

            holder.mTvInfo1 = (TextView) view.findViewById(R.id.tv_Info1);
            holder.mTvStatus = (TextView) view.findViewById(R.id.tv_Status);
            AppLayoutControl.setTextColorPrimary(mAct, holder.mTvStatus);

            view.setTag(holder); // tag data to view
        } else {
            view = convertView;
            // The tag was set when the row was created, so a reused convertView always carries its
            // holder.
            holder = (ViewHolder) view.getTag();
        }

        ObjVehicleAndService info = objVehicleAndServices.get(position);
        holder.mTvName.setText(info.getServiceName());
        holder.mTvStatus.setText(info.getStatusName());
        // A null info1 clears the text. Without this, a recycled row would keep the previous
        // vehicle's line.
        if (info.getInfo1() != null) {
            holder.mTvInfo1.setText(info.getInfo1());
        } else {
            holder.mTvInfo1.setText("");
        }

        return view;
    }

    static class ViewHolder {
        public TextView mTvName;
        public TextView mTvInfo1;
        public TextView mTvStatus;
    }
}
