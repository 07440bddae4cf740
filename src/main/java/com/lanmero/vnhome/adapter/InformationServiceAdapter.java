/*
 * Binds a RecyclerView of ObjService rows, each showing a fee name and a customer code. A tap
 * anywhere on the row's parent layout reports the position through IClickWithPosition.
 * onCreateViewHolder inflates item_information_service into a ServiceHolder, which looks up its
 * views once and sets the arrow image. onBindViewHolder fills the texts and attaches a new click
 * listener on each bind. Items are read from the shared list when RecyclerView asks, so the count
 * and contents follow that list.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjService;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class InformationServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ObjService> mArrayService;
    private LayoutInflater layoutInflater;
    private Activity mAct;
    private IClickWithPosition iClickWithPosition;

    public InformationServiceAdapter(Activity mAct, ArrayList<ObjService> mArrayService, IClickWithPosition iClickWithPosition) {
        this.mArrayService = mArrayService;
        this.mAct = mAct;
        this.iClickWithPosition = iClickWithPosition;
        // The inflater is built once from the Activity and reused for every holder.
        layoutInflater = LayoutInflater.from(mAct);
    }

    @Override
    public int getItemCount() {
        return mArrayService.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the view itself.
        View v = layoutInflater.inflate(R.layout.item_information_service, viewGroup, false);
        return new ServiceHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ServiceHolder serviceHolder = (ServiceHolder) viewHolder;
        final ObjService objService = mArrayService.get(position);

        serviceHolder.mTvName.setText(objService.getFeeName());
        // A null code is explicitly cleared, so a recycled holder does not keep the previous row's
        // code.
        if (objService.getCustomerCode() != null) {
            serviceHolder.mTvCustomerCode.setText(objService.getCustomerCode());
        } else {
            serviceHolder.mTvCustomerCode.setText("");
        }

        // The listener reports the position captured when this holder was last bound.
        serviceHolder.mLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickWithPosition.onClickName(position);
            }
        });

    }

    /**
     * It is an inner class, not a static one, so it can reach mAct to style the arrow.
     */
    class ServiceHolder extends RecyclerView.ViewHolder {
        LinearLayout mLayoutParent;
        TextView mTvName, mTvCustomerCode;

        public ServiceHolder(View v) {
            super(v);
            mLayoutParent = (LinearLayout) v.findViewById(R.id.layout_parent);
            mTvName = (TextView) v.findViewById(R.id.tv_service_name);
            mTvCustomerCode = (TextView) v.findViewById(R.id.tv_customer_code);
            // The arrow is not stored in the holder; its image is set once at creation.
            ImageView mImgArrow = (ImageView) v.findViewById(R.id.img_service_arrow);
            AppLayoutControl.setImage(mAct, mImgArrow, R.drawable.ic_arrow);
        }
    }
}
