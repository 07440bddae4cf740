/*
 * Fills a ChatViewHolder's three text fields from an inflated chat row as soon as it is
 * constructed, and clears them again in unbind. unbind takes the holder out before it nulls the
 * fields, so a second call finds no target and stops.
 */
package com.lanmero.vnhome.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class ChatManagementAdapter$ChatViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It is null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private ChatManagementAdapter.ChatViewHolder target;

    /**
     * Both chat layouts feed this holder, so each must contain tv_date, tv_time and tv_mess; a
     * missing one fails at bind time.
     */
    public ChatManagementAdapter$ChatViewHolder_ViewBinding(ChatManagementAdapter.ChatViewHolder target, View source) {
        this.target = target;

        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TVHelveticaNeueLight.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TVHelveticaNeueLight.class);
        target.mTvMess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'mTvMess'", TVHelveticaNeueLight.class);
    }

    @Override
    public void unbind() {
        ChatManagementAdapter.ChatViewHolder target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the holder no longer refers to any view of the old row.
        target.mTvDate = null;
        target.mTvTime = null;
        target.mTvMess = null;
    }
}
