/*
 * Shows a chat as a RecyclerView list with three kinds of row, each chosen from its list entry: a
 * loading row for a null entry, and two message layouts chosen by the entry's sender.
 * getItemViewType decides the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills in the date, time and text of message rows. The list is the caller's own
 * object, held by reference. Adding or removing a null entry and then notifying therefore shows or
 * hides the loader.
 */
package com.lanmero.vnhome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.footer.LoadMoreViewHolder;
import com.lanmero.vnhome.appobject.ObjChatManagement;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.ArrayList;

/**
 * Chat list in which a null entry is drawn as a loading row.
 */
public class ChatManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must not be null, because getItemCount calls size on it without a check. A position past its
     * end throws in every callback.
     */
    private ArrayList<ObjChatManagement.Payload> dataSet;
    public ChatManagementAdapter(ArrayList<ObjChatManagement.Payload> data) {
        this.dataSet = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2 is the kind that getItemViewType returns for a null entry.
        if (viewType == 2) {
            View itemLoader = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
            return new LoadMoreViewHolder(itemLoader);
        } else {
            // Type 1 (sender other than 1) uses item_chat_dtb; type 0 (sender 1) uses
            // item_send_mess.
            int resource = viewType == 1 ? R.layout.item_chat_dtb : R.layout.item_send_mess;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            return new ChatViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has no data to bind.
        if (getItemViewType(position) == 2) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
        } else {
            ObjChatManagement.Payload item = dataSet.get(position);
            ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
            // Both branches are needed because a recycled holder keeps its previous visibility.
            if(item.getFirstMessageInDay()==1){
                chatViewHolder.mTvDate.setVisibility(View.VISIBLE);
            }else {
                chatViewHolder.mTvDate.setVisibility(View.GONE);
            }
            // Example: two messages on one day at 09:00 and 09:05, where only the first has
            // firstMessageInDay 1, show the date once, above the first message.
            chatViewHolder.mTvDate.setText(item.getMessageDate());
            chatViewHolder.mTvTime.setText(item.getMessageTime());
            chatViewHolder.mTvMess.setText(item.getContent());
        }
    }

    /**
     * Example: for the entries [message from sender 1, message from sender 3, null] this returns
     * 0, 1, 2.
     */
    @Override
    public int getItemViewType(int position) {
        // A null entry maps to 2 (loader), sender 1 to 0, and any other sender to 1.
        return dataSet.get(position) == null ? 2 : (dataSet.get(position).getSender() == 1 ? 0 : 1);
    }

    @Override
    public int getItemCount() {
        // Null loader entries are counted as rows too.
        return dataSet.size();
    }
    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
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
            // Runs the binding for this holder class against the row. This fills mTvDate, mTvTime
            // and mTvMess before any onBindViewHolder call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
