/*
 * Shows camera payloads as rows holding the camera name and a fixed camera icon, giving
 * BaseRecyclerAdapter the row layout, holder factory and bind step. Each holder binds its views
 * through ButterKnife when created. It passes row taps, with the row's adapter position, to the
 * listener set on the adapter.
 */
package com.lanmero.vnhome.adapter.camera;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.base.BaseRecyclerAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjCameraSuccess;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.List;

public class CameraAdapter extends BaseRecyclerAdapter<ObjCameraSuccess.Payload, CameraAdapter.CameraHolder> {

    /**
     * Context used to load the row image in fillData.
     */
    private Activity mAct;
    private IOnClickItemListener mListener;

    /**
     * No listener is set here; taps are ignored until setOnClickItemListener is called.
     */
    public CameraAdapter(List<ObjCameraSuccess.Payload> list, Activity mAct) {
        super(list);
        this.mAct = mAct;
    }

    public void setOnClickItemListener(IOnClickItemListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    @Override
    public CameraHolder onCreateBasicViewHolder(View view) {
        return new CameraHolder(view);
    }

    @Override
    public void onBindBasicItemView(CameraHolder holder, int position) {
        holder.fillData(getItem(position));
    }

    @Override
    protected int getLayoutResourceItem() {
        return R.layout.item_camera;
    }


    /**
     * Non-static, so each holder reads the adapter's mListener and mAct.
     */
    public class CameraHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemServiceName)
        TVHelveticaNeueLight itemServiceName;
        @BindView(R.id.imagePrimary1)
        ImageView imagePrimary1;
        @BindView(R.id.itemLayoutParent)
        LinearLayout itemLayoutParent;

        public CameraHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is read at tap time, so a listener set after rows exist still gets
                    // their taps; getAdapterPosition can be -1 while the row is being removed.
                    if (mListener != null) {
                        mListener.onClickItem(v, getAdapterPosition());
                    }
                }
            });
        }

        public void fillData(ObjCameraSuccess.Payload model) {
            itemServiceName.setText(model.getCamName());

            // Every camera row shows the same image regardless of model.
            AppLayoutControl.setImage(mAct, imagePrimary1, R.drawable.ic_camera);
        }
    }
}
