/*
 * Shows a list of avatar images as clickable rows. BaseRecyclerAdapter holds the item list,
 * inflates item_avatar through getLayoutResourceItem and passes the view to
 * onCreateBasicViewHolder. Each holder binds its image view and forwards row taps to the listener
 * set with setOnClickItemListener.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.base.BaseRecyclerAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjAvartarSuccess;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.List;

public class AvatarAdapter extends BaseRecyclerAdapter<ObjAvartarSuccess.Payload, AvatarAdapter.AvatarViewHolder> {

    /**
     * Read when a row is tapped, not when a holder is built, so a listener set after rows exist
     * still gets taps; it may stay null.
     */
    private IOnClickItemListener mListener;

    public AvatarAdapter(List<ObjAvartarSuccess.Payload> lstItemList) {
        super(lstItemList);
    }

    public void setOnClickItemListener(IOnClickItemListener listener) {
        this.mListener = listener;
    }

    @Override
    public AvatarViewHolder onCreateBasicViewHolder(View view) {
        return new AvatarViewHolder(view);
    }

    @Override
    public void onBindBasicItemView(AvatarViewHolder holder, int position) {
        ObjAvartarSuccess.Payload item = getItem(position);
        // Loads the payload's image URL into the row's ImageView, using the row's own context.
        AppUtils.setImageUrl1(holder.itemView.getContext(), item.getImage(), holder.ivAvatar);

    }

    @Override
    protected int getLayoutResourceItem() {
        return R.layout.item_avatar;
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects inserts and removals since
                    // binding; it can be RecyclerView.NO_POSITION (-1) while a row is being
                    // removed.
                    if (mListener != null)
                        mListener.onClickItem(v, getAdapterPosition());
                }
            });
        }
    }
}
