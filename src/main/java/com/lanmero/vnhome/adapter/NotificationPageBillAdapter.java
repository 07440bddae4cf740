/*
 * Feeds a RecyclerView from a list of notification objects. Each null entry becomes a loading row
 * with a spinner, and each non-null entry becomes a bill notification card. getItemViewType turns
 * null-ness into type 0 or 1, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder fills the card. The adapter keeps the caller's list instance, so the list's
 * current contents drive the count and binding. A tap on the payment button hands the bound
 * position to the callback.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjNotificationPagePublic;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class NotificationPageBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private IClickWithPosition iClickPayment;
    private Activity mAct;
    private ArrayList<ObjNotificationPagePublic> objNotifiPagePublics;

    public NotificationPageBillAdapter(Activity mAct,
                                       ArrayList<ObjNotificationPagePublic> objNotifiPagePublics,
                                       IClickWithPosition iClickPayment) {
        this.objNotifiPagePublics = objNotifiPagePublics;
        this.mAct = mAct;
        this.iClickPayment = iClickPayment;
        this.layoutInflater = LayoutInflater.from(mAct);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a loading row and 1 a notification: for a list [a, b, null] the types are 1,
        // 1, 0, so only the last row shows a spinner.
        return objNotifiPagePublics.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return objNotifiPagePublics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 falls through to the loading layout. Inflating without attaching
        // lets RecyclerView attach the row itself while the parent's layout params still apply.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.layout_bill_notification_item, parent,
              false);
            return new NotificationPageViewHolder(view);
        }
        View view = layoutInflater.inflate(R.layout.layout_recyclerview_loading, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by holder class, which onCreateViewHolder chose from the view type, so a
        // null entry is never read here.
        if (holder instanceof NotificationPageViewHolder) {
            ObjNotificationPagePublic onpp = objNotifiPagePublics.get(position);
            NotificationPageViewHolder holder1 = (NotificationPageViewHolder) holder;
            // Both branches set visibility because holders are recycled: a date hidden for one
            // item would otherwise stay hidden for the next. A shown date reads as weekday, space,
            // date.
            if (onpp.getDateSend().equals("")) {
                holder1.mTvDate.setVisibility(View.GONE);
            } else {
                holder1.mTvDate.setVisibility(View.VISIBLE);
                holder1.mTvDate.setText(onpp.getDayOfWeek() + " " + onpp.getDateSend());
            }
            holder1.mTvTime.setText(onpp.getTimeSend());
            holder1.mTvTitle.setText(onpp.getTitle());
            holder1.mTvMess.setText(onpp.getBrief());
            // Only the exact string "1" shows the payment button; every other value hides it.
            if (onpp.getIsPay().equals("1")) {
                holder1.mBtnPayment.setVisibility(View.VISIBLE);
            } else {
                holder1.mBtnPayment.setVisibility(View.GONE);
            }
            // Each bind replaces the previous listener, so a tap reports the position of the
            // latest bind.
            holder1.mBtnPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iClickPayment.onClickName(position);
                }
            });

            AppLayoutControl.setBtn5Primary(mAct, holder1.mBtnPayment);
        } else {
            ((LoadingViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Caches the row's views once per inflated layout; the payment "button" is a TextView.
     */
    class NotificationPageViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvDate, mTvTime, mTvTitle, mTvMess, mBtnPayment;

        public NotificationPageViewHolder(View view) {
            super(view);
            mTvDate = (TextView) view.findViewById(R.id.nt_tvDate);
            mTvTime = (TextView) view.findViewById(R.id.nt_tvTime);
            mTvMess = (TextView) view.findViewById(R.id.nt_tvMess);
            mTvTitle = (TextView) view.findViewById(R.id.nt_tvTitle);
            mBtnPayment = (TextView) view.findViewById(R.id.nt_tvPayment);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pgBar2);

        }
    }
}
