/*
 * Renders a chat conversation from a list of message payloads, with three row types per position.
 * getItemViewType maps each entry to a type and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder asks for the type again and casts the holder back, so all three methods must
 * agree on the numbers 0, 1 and 2. A null entry in the list stands for the load-more footer.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.footer.LoadMoreViewHolder;
import com.lanmero.vnhome.appobject.ObjChatManagement;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatPartnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's own list, not a copy; whoever changes it must notify the adapter, and
     * it may hold null entries.
     */
    private ArrayList<ObjChatManagement.Payload> dataSet;


    public ChatPartnerAdapter(ArrayList<ObjChatManagement.Payload> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each branch inflates with attachToRoot false, so RecyclerView attaches the row itself.
        if (viewType == 2) {
            View view3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_load_more, viewGroup, false);
            return new LoadMoreViewHolder(view3);
        } else if (viewType == 1) {
            View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_partner_left, viewGroup, false);
            return new PartnerChatViewHolder(view2);
        } else {
            View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_partner_right, viewGroup, false);
            return new ChatViewHolder(view1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The footer row has no data to fill.
        if (getItemViewType(position) == 2) {
            LoadMoreViewHolder loadMore = (LoadMoreViewHolder) viewHolder;
        } else if (getItemViewType(position) == 1) {

            final ObjChatManagement.Payload item = dataSet.get(position);

            PartnerChatViewHolder holder = (PartnerChatViewHolder) viewHolder;

            // Holders are recycled, so visibility is set in both branches; otherwise a date header
            // shown for one message would stay visible on the next.
            if (item.getFirstMessageInDay() == 1)
                holder.mTvDate.setVisibility(View.VISIBLE);
            else
                holder.mTvDate.setVisibility(View.GONE);

            holder.mTvDate.setText(item.getMessageDate());
            holder.mTvTime.setText(item.getMessageTime());
            holder.mTvMess.setText(item.getContent());
            // Only partner rows load an avatar; the own-message layout has no avatar view.
            AppUtils.setAvatarUrl(holder.itemView.getContext(), item.getPartnerAvatar(), holder.mIvAvatar, false);

        } else {

            final ObjChatManagement.Payload item = dataSet.get(position);

            ChatViewHolder holder = (ChatViewHolder) viewHolder;
            if (item.getFirstMessageInDay() == 1)
                holder.mTvDate.setVisibility(View.VISIBLE);
            else
                holder.mTvDate.setVisibility(View.GONE);

            holder.mTvDate.setText(item.getMessageDate());
            holder.mTvTime.setText(item.getMessageTime());
            holder.mTvMess.setText(item.getContent());

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for [msgA with sender 1, msgB with sender 2, null] the types are 0, 1 and 2,
        // giving a right row, a left row and a footer. Any sender other than 1 counts as the
        // partner.
        if (dataSet.get(position) == null) {
            return 2;
        } else if (dataSet.get(position).getSender() == 1) {
            return 0; // 0 and 1 - item
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Includes the null footer entry, since it takes up a position.
        return dataSet.size();
    }

    /**
     * Holder for messages with sender 1, shown with the right-hand layout.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TVHelveticaNeueLight mTvDate;

        @BindView(R.id.tv_time)
        TVHelveticaNeueLight mTvTime;

        @BindView(R.id.tv_mess)
        TVHelveticaNeueLight mTvMess;


        public ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Holder for messages from any other sender, shown with the left-hand layout and the partner's
     * avatar.
     */
    public class PartnerChatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TVHelveticaNeueLight mTvDate;

        @BindView(R.id.tv_time)
        TVHelveticaNeueLight mTvTime;

        @BindView(R.id.tv_mess)
        TVHelveticaNeueLight mTvMess;

        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;

        public PartnerChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
