/*
 * Lists clubs by name and avatar, followed by a load-more footer row handled by
 * BaseRecyclerViewWithFooterAdapter. The base class picks item_club or item_load_more through the
 * two layout getters and builds the matching holder through onCreateBasicViewHolder or
 * onCreateLoadingViewHolder. It then calls the matching bind method. Club rows forward taps to the
 * listener set with setOnClickItemListener.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.base.BaseRecyclerViewWithFooterAdapter;
import com.lanmero.vnhome.adapter.footer.LoadMoreViewHolder;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjClubSuccess;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.List;

public class ClubAdapter extends BaseRecyclerViewWithFooterAdapter<ObjClubSuccess.Payload, ClubAdapter.NewViewHolder, LoadMoreViewHolder> {

    /**
     * May be null; it is checked at tap time, so it can be set or replaced after rows are created.
     */
    private IOnClickItemListener mListener;

    public ClubAdapter(List<ObjClubSuccess.Payload> lstItemList) {
        super(lstItemList);
    }

    public void setOnClickItemListener(IOnClickItemListener listener) {
        this.mListener = listener;
    }

    @Override
    public NewViewHolder onCreateBasicViewHolder(View view) {
        return new NewViewHolder(view);
    }

    @Override
    public LoadMoreViewHolder onCreateLoadingViewHolder(View view) {
        return new LoadMoreViewHolder(view);
    }

    @Override
    public void onBindBasicItemView(NewViewHolder holder, int position) {
        holder.billData(getItem(position));
    }

    @Override
    protected int getLayoutResourceBasicViewItem() {
        return R.layout.item_club;
    }

    @Override
    protected int getLayoutResourceLoadingViewItem() {
        return R.layout.item_load_more;
    }

    /**
     * Footer rows are left as inflated; nothing in them depends on data.
     */
    @Override
    public void onBindLoadingItemView(LoadMoreViewHolder holder, int position) {

    }

    public class NewViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;

        @BindView(R.id.tvName)
        TVHelveticaNeueLight tvName;

        public NewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The position passed on is taken when the row is tapped and can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onClickItem(v, getAdapterPosition());
                }
            });

        }

        /**
         * Sets the name and loads the avatar URL for one club payload.
         */
        public void billData(ObjClubSuccess.Payload feedBack){
            tvName.setText(feedBack.getName());
            AppUtils.setImageUrl1(itemView.getContext(), feedBack.getAvartar(), ivAvatar);


        }
    }
}
