/*
 * Lists club members with name and phone in a RecyclerView whose base class adds a loading footer
 * row. The type given at construction decides, once per holder, whether a row shows its row number
 * or an action button. billData then sets the texts, the button's label and background from the
 * member's approve value, and an alternating row background. Taps on the button reach the
 * registered IOnClickItemListener with the holder's position.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.base.BaseRecyclerViewWithFooterAdapter;
import com.lanmero.vnhome.adapter.footer.LoadMoreViewHolder;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.ObjMemberClub;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.List;

public class MemberAdapter extends BaseRecyclerViewWithFooterAdapter<ObjMemberClub.Payload, MemberAdapter.ProvideViewHolder, LoadMoreViewHolder> {
    private IOnClickItemListener mListener;
    public void setOnClickItemListener(IOnClickItemListener listener) {
        mListener = listener;
    }

    /**
     * Row mode read by every holder's constructor. It has no setter, so it stays as passed to the
     * adapter's constructor.
     */
    private int mType = 0;

    public MemberAdapter(List<ObjMemberClub.Payload> data, int type) {
        super(data);

        mType = type;
    }

    @Override
    public ProvideViewHolder onCreateBasicViewHolder(View view) {
        return new ProvideViewHolder(view);
    }

    @Override
    protected int getLayoutResourceBasicViewItem() {
        return R.layout.item_member;
    }

    @Override
    public LoadMoreViewHolder onCreateLoadingViewHolder(View view) {
        return new LoadMoreViewHolder(view);
    }

    @Override
    protected int getLayoutResourceLoadingViewItem() {
        return R.layout.item_load_more;
    }

    @Override
    public void onBindBasicItemView(ProvideViewHolder holder, int position) {
        holder.billData(getItem(position));
    }

    /**
     * The footer row needs no data, so it shows its layout as inflated.
     */
    @Override
    public void onBindLoadingItemView(LoadMoreViewHolder holder, int position) {

    }

    public class ProvideViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUserName)
        TVHelveticaNeueLight tvUserName;
        @BindView(R.id.tvPhone)
        TVHelveticaNeueLight tvPhone;
        @BindView(R.id.btnAccept)
        Button btnAccept;
        @BindView(R.id.tvStt)
        TVHelveticaNeueLight tvStt;

        @BindColor(R.color.gray)
        int gray;
        @BindColor(R.color.white)
        int white;

        @BindString(R.string.btn_approve_member)
        String srtAccept;
        @BindString(R.string.btn_remove_member)
        String strOut;


        public ProvideViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Button taps are ignored until a listener is registered. The position passed
                    // is the holder's adapter position at the moment of the tap.
                    if (mListener != null) {
                        mListener.onClickItem(v, ProvideViewHolder.this.getAdapterPosition());
                    }
                }
            });

            // Type 1 shows the action button instead of the row number
            if (mType == 1) {
                tvStt.setVisibility(View.GONE);
                btnAccept.setVisibility(View.VISIBLE);

            } else {
                tvStt.setVisibility(View.VISIBLE);
                btnAccept.setVisibility(View.GONE);
            }
        }

        public void billData(ObjMemberClub.Payload payload) {
            tvUserName.setText(payload.getFullName());
            tvPhone.setText(payload.getPhoneNumber());
            // Row numbers count from one: position 0 shows "1".
            tvStt.setText(String.valueOf(getAdapterPosition()+1));

            // An approve value of 2 gets the approve label and the accept background; any other
            // value gets the remove label. Both branches write text and background even when the
            // button is hidden, so a recycled holder never keeps the previous member's state.
            if( Integer.valueOf(payload.getApprove()) == 2) {
                btnAccept.setText(srtAccept);
                btnAccept.setBackgroundResource(R.drawable.bg_button_accept);
            } else {
                btnAccept.setText(strOut);
                btnAccept.setBackgroundResource(R.drawable.bg_button_accepted);
            }

            // Even positions are white and odd ones gray, so positions 0, 1 and 2 come out white,
            // gray, white.
            if(getAdapterPosition() % 2 == 0) {
                itemView.setBackgroundColor(white);
            } else {
                itemView.setBackgroundColor(gray);
            }

        }
    }
}
