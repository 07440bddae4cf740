/*
 * Feeds a RecyclerView of payment history records, with a null list entry shown as a load-more
 * progress row and any other entry shown as a payment row. A payment row shows the title, status
 * name, date and a formatted amount. The amount and status are colored red when the status is "2"
 * and green for any other status. The title and date get the primary text color once, when the
 * holder is created, because binding never changes their color.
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
import com.lanmero.vnhome.appobject.ObjPaymentHistory;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class HistoryPaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ObjPaymentHistory> objPaymentHistories;
    private Activity mAct;
    private LayoutInflater layoutInflater;

    public HistoryPaymentAdapter(Activity mAct, ArrayList<ObjPaymentHistory> objPaymentHistories) {
        this.objPaymentHistories = objPaymentHistories;
        this.mAct = mAct;
        layoutInflater = LayoutInflater.from(mAct);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a null entry, which is the loading row, and 1 for a payment record;
        // onCreateViewHolder branches on this value.
        return objPaymentHistories.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return objPaymentHistories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View newsView;
        switch (viewType) {
            case 1:
                newsView = layoutInflater.inflate(R.layout.content_list_history_payment, viewGroup, false);
                viewHolder = new HistoryViewHolder(newsView);
                break;
            // Every view type other than 1 gets the load-more layout.
            default:
                newsView = layoutInflater.inflate(R.layout.content_item_loadmore, viewGroup, false);
                viewHolder = new HistoryPaymentAdapter.LoadingViewHolder(newsView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof HistoryViewHolder) {
            final HistoryViewHolder newsHolder = (HistoryViewHolder) viewHolder;
            ObjPaymentHistory objPaymentHistory = objPaymentHistories.get(position);

            newsHolder.mTvTitle.setText(objPaymentHistory.getTitle());
            newsHolder.mTvStatusName.setText(objPaymentHistory.getStatusName());
            // The date string is shown as the record holds it, with no formatting.
            newsHolder.mTvDate.setText(objPaymentHistory.getDate());

            // AppUtils.formatMoney turns the total amount into display text, using the activity as
            // context.
            newsHolder.mTvMoney.setText(AppUtils.formatMoney(mAct, objPaymentHistory.getTotalAmount()));
            // Status "2" colors both the amount and status red, and any other status, e.g. "1",
            // colors them green. Both branches set both colors because recycled rows would
            // otherwise keep the previous record's colors; getStatus() must be non-null for equals
            // to be called.
            if (objPaymentHistory.getStatus().equals("2")) {
                newsHolder.mTvMoney.setTextColor(mAct.getResources().getColor(R.color.app_red));
                newsHolder.mTvStatusName.setTextColor(mAct.getResources().getColor(R.color.app_red));
            } else {
                newsHolder.mTvMoney.setTextColor(mAct.getResources().getColor(R.color.app_green));
                newsHolder.mTvStatusName.setTextColor(mAct.getResources().getColor(R.color.app_green));
            }

        } else {
            ((LoadingViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * An inner, non-static class so the constructor can reach the adapter's mAct when applying the
     * primary text color.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle, mTvStatusName, mTvDate, mTvMoney;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // The title view is found under the mTvPaymentTitle id, not mTvTitle.
            mTvTitle = (TextView) itemView.findViewById(R.id.mTvPaymentTitle);
            AppLayoutControl.setTextColorPrimary(mAct, mTvTitle);

            mTvStatusName = (TextView) itemView.findViewById(R.id.mTvStatusName);
            mTvDate = (TextView) itemView.findViewById(R.id.mTvDate);
            AppLayoutControl.setTextColorPrimary(mAct, mTvDate);
            mTvMoney = (TextView) itemView.findViewById(R.id.mTvMoney);
        }
    }
}
