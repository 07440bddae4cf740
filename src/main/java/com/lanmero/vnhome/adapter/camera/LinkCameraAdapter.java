/*
 * Lists camera URLs as underlined text rows, giving BaseRecyclerAdapter the layout, holder factory
 * and bind step. Holders bind through ButterKnife and report taps with their adapter position to
 * the listener set on the adapter.
 */
package com.lanmero.vnhome.adapter.camera;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.base.BaseRecyclerAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjCameraSuccess;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.List;

public class LinkCameraAdapter extends BaseRecyclerAdapter<ObjCameraSuccess.Url, LinkCameraAdapter.CameraHolder> {

    private IOnClickItemListener mListener;

    public LinkCameraAdapter(List<ObjCameraSuccess.Url> list) {
        super(list);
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
        return R.layout.item_link_camera;
    }


    /**
     * Non-static, so its click handler reads the adapter's current mListener. It is a separate
     * type from CameraAdapter.CameraHolder despite the same simple name.
     */
    public class CameraHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_link)
        TVHelveticaNeueLight tv_link;

        public CameraHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored; getAdapterPosition may be -1 while
                    // the row is being removed.
                    if (mListener != null) {
                        mListener.onClickItem(v, getAdapterPosition());
                    }
                }
            });
        }

        public void fillData(ObjCameraSuccess.Url model) {
            String link = model.getUrl();

            SpannableString ss = new SpannableString(link);
            // The span runs from index 0 to the full length, so the whole URL is underlined.
            ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
            tv_link.setText(ss);
        }
    }
}
