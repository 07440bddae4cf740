/*
 * Feeds a RecyclerView with public notifications from a list. Each null entry shows as a loading
 * row and each non-null entry shows as a card with a detail button, a feedback button and a seen
 * marker. getItemViewType maps null-ness to type 0 or 1, and onCreateViewHolder and
 * onBindViewHolder follow that type. The two callbacks passed to the constructor receive the bound
 * position: iDetail from the detail button and iFeedback from the feedback button.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjNotificationPagePublic;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class NotificationPagePublicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private IClickWithPosition iDetail, iFeedback;
    private Activity mAct;
    private ArrayList<ObjNotificationPagePublic> objNotifiPagePublics;

    public NotificationPagePublicAdapter(Activity mAct,
                                         ArrayList<ObjNotificationPagePublic> objNotifiPagePublics,
                                         IClickWithPosition iDetail, IClickWithPosition iFeedback) {
        this.objNotifiPagePublics = objNotifiPagePublics;
        this.mAct = mAct;
        this.layoutInflater = LayoutInflater.from(mAct);
        this.iDetail = iDetail;
        this.iFeedback = iFeedback;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives type 0 and a loading row; any other entry gives type 1. For [a, null]
        // the types are 1, 0.
        return objNotifiPagePublics.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return objNotifiPagePublics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types other than 1 get the loading layout, so only the two values from getItemViewType
        // matter.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.layout_public_notification_item, parent,
              false);
            return new NotificationPublicViewHolder(view);
        }
        View view = layoutInflater.inflate(R.layout.layout_recyclerview_loading, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // Checking the holder class keeps binding in step with the layout chosen at creation, so
        // null entries never reach the getters below.
        if (holder instanceof NotificationPublicViewHolder) {
            ObjNotificationPagePublic onpp = objNotifiPagePublics.get(pos);
            NotificationPublicViewHolder holder1 = (NotificationPublicViewHolder) holder;
            // Visibility is set on both branches because a recycled holder keeps whatever state
            // its previous item left. An empty date hides the date row.
            if (onpp.getDateSend().equals("")) {
                holder1.mTvDate.setVisibility(View.GONE);
            } else {
                holder1.mTvDate.setVisibility(View.VISIBLE);
                holder1.mTvDate.setText(onpp.getDayOfWeek() + " " + onpp.getDateSend());
            }
            holder1.mTvTime.setText(onpp.getTimeSend());
            holder1.mTvTitle.setText(onpp.getTitle());
            holder1.mTvMess.setText(onpp.getBrief());
            // Feedback is offered only when getAllowFeedback is 1. INVISIBLE, unlike GONE, keeps
            // the button's space, so the detail button does not shift between rows.
            if (onpp.getAllowFeedback() == 1) {
                holder1.mBtnFeedback.setVisibility(View.VISIBLE);
            } else {
                holder1.mBtnFeedback.setVisibility(View.INVISIBLE);
            }
            // Listeners are replaced on every bind and capture this bind's position. A recycled
            // row therefore reports its new item's position, not the old one.
            holder1.mBtnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iDetail.onClickName(pos);
                }
            });
            holder1.mBtnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iFeedback.onClickName(pos);
                }
            });
            // The seen marker shows for any status other than 1, for example 0 or 2, and is
            // removed only for 1.
            if (onpp.getStatus() != 1) {
                holder1.mImgSeen.setVisibility(View.VISIBLE);
            } else {
                holder1.mImgSeen.setVisibility(View.GONE);
            }

            // Styling is reapplied each bind, with the detail button in the primary style and the
            // feedback button in grey.
            AppLayoutControl.setBtn5Primary(mAct, holder1.mBtnDetail);
            AppLayoutControl.setBtn5Grey(mAct, holder1.mBtnFeedback);
        } else {
            ((LoadingViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    class NotificationPublicViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvDate, mTvTime, mTvTitle, mTvMess, mBtnDetail, mBtnFeedback;
        public ImageView mImgSeen;

        public NotificationPublicViewHolder(View view) {
            super(view);
            mTvDate = (TextView) view.findViewById(R.id.ntp_tvDate);
            mTvTime = (TextView) view.findViewById(R.id.ntp_tvTime);
            mImgSeen = (ImageView) view.findViewById(R.id.ntp_tvSeen);
            mTvTitle = (TextView) view.findViewById(R.id.ntp_tvTitle);
            mTvMess = (TextView) view.findViewById(R.id.ntp_tvMess);
            mBtnDetail = (TextView) view.findViewById(R.id.ntp_tvDetail);
            mBtnFeedback = (TextView) view.findViewById(R.id.ntp_tvFeedback);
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
