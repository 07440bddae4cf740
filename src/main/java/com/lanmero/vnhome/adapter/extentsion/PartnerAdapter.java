/*
 * Lists chat partners in a RecyclerView with a loading footer, one row per partner with name,
 * unread count, avatar and an unread badge. fillData sets every view on each bind and covers both
 * cases of each choice, so recycled rows never show another partner's image or badge. Row taps go
 * to the listener set through setOnClickItemListener, along with the holder's adapter position.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.base.BaseRecyclerViewWithFooterAdapter;
import com.lanmero.vnhome.adapter.footer.LoadMoreViewHolder;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjChatSuccess;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.List;

public class PartnerAdapter extends BaseRecyclerViewWithFooterAdapter<ObjChatSuccess.Payload, PartnerAdapter.UserViewHolder, LoadMoreViewHolder> {
    private IOnClickItemListener mListener;

    public void setOnClickItemListener(IOnClickItemListener listener) {
        mListener = listener;
    }

    public PartnerAdapter(List<ObjChatSuccess.Payload> data) {
        super(data);
    }

    @Override
    protected int getLayoutResourceBasicViewItem() {
        return R.layout.item_partner;
    }

    @Override
    public UserViewHolder onCreateBasicViewHolder(View view) {
        return new UserViewHolder(view);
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
    public void onBindBasicItemView(UserViewHolder holder, int position) {
        holder.fillData(getItem(position));
    }

    /**
     * The footer row is left as inflated, since there is no data to bind.
     */
    @Override
    public void onBindLoadingItemView(LoadMoreViewHolder holder, int position) {

    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvLastMes)
        TextView tvLastMes;
        @BindView(R.id.ll_count)
        LinearLayout ll_count;

        public UserViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set do nothing.
                    if (mListener != null) {
                        mListener.onClickItem(v, UserViewHolder.this.getAdapterPosition());
                    }
                }
            });

        }

        public void fillData(ObjChatSuccess.Payload payload) {
            tvName.setText(payload.getResidentName());

            if (!TextUtils.isEmpty("" + payload.getTotalUnreadMessages())) {
                // The unread count is shown as plain text in tvLastMes; for example, 3 becomes
                // "3".
                tvLastMes.setText("" + payload.getTotalUnreadMessages());
            } else {
                tvLastMes.setText("");
            }

            // A non-empty avatar string is loaded through AppUtils.setAvatarUrl. A null or empty
            // one falls back to the bundled default drawable, so the previous row's picture is
            // always replaced.
            if (!TextUtils.isEmpty(payload.getAvartar())) {
                AppUtils.setAvatarUrl(itemView.getContext(), payload.getAvartar(), ivAvatar, false);
            } else {
                AppUtils.setImageDrawable(itemView.getContext(), R.drawable.ic_avatar_default, ivAvatar);
            }

            // Hide the unread badge when there are no unread messages
            if (payload.getTotalUnreadMessages() == 0) {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift between read and unread partners.
                ll_count.setVisibility(View.INVISIBLE);
            } else {
                ll_count.setVisibility(View.VISIBLE);
            }
        }
    }
}
