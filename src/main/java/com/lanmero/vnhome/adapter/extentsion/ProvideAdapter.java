/*
 * Lists service providers in a RecyclerView with a loading footer row, each data row showing a
 * logo and a name. The layout methods give item_provide for data rows and item_load_more for the
 * footer. onBindBasicItemView passes each row's payload to billData, and taps on a whole row go to
 * the listener with the holder's position.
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
import com.lanmero.vnhome.appobject.request.common_extention.ObjProviderSuccess;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.List;

public class ProvideAdapter extends BaseRecyclerViewWithFooterAdapter<ObjProviderSuccess.Payload, ProvideAdapter.ProvideViewHolder, LoadMoreViewHolder> {
    private IOnClickItemListener mListener;

    /**
     * The listener may be set or replaced at any time, because each tap reads the current one.
     */
    public void setOnClickItemListener(IOnClickItemListener listener) {
        mListener = listener;
    }

    public ProvideAdapter(List<ObjProviderSuccess.Payload> data) {
        super(data);
    }

    @Override
    public ProvideViewHolder onCreateBasicViewHolder(View view) {
        return new ProvideViewHolder(view);
    }

    @Override
    public LoadMoreViewHolder onCreateLoadingViewHolder(View view) {
        return new LoadMoreViewHolder(view);
    }

    @Override
    protected int getLayoutResourceBasicViewItem() {
        return R.layout.item_provide;
    }

    @Override
    protected int getLayoutResourceLoadingViewItem() {
        return R.layout.item_load_more;
    }

    @Override
    public void onBindBasicItemView(ProvideViewHolder holder, int position) {
        holder.billData(getItem(position));
    }

    @Override
    public void onBindLoadingItemView(LoadMoreViewHolder holder, int position) {

    }

    public class ProvideViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivLogoProvider)
        ImageView ivLogoProvider;
        @BindView(R.id.tvNameProvider)
        TVHelveticaNeueLight tvNameProvider;

        public ProvideViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getAdapterPosition is read when the tap happens. It can be
                        // RecyclerView.NO_POSITION (-1) if the holder is being removed, and that
                        // value is passed on unchanged.
                        mListener.onClickItem(v, ProvideViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }

        public void billData(ObjProviderSuccess.Payload payload) {
            tvNameProvider.setText(payload.getProviderName());
            // The logo is loaded from the payload's image string on every bind, so a recycled row
            // gets the new provider's logo.
            AppUtils.setImageUrl1(itemView.getContext(), payload.getImage(), ivLogoProvider);
        }
    }
}
