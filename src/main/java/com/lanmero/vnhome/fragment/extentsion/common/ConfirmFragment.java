/*
 * Shows a summary of a request (address, provider, date, time and note) and opens a notification
 * dialog when the button is pressed. fillView copies the five string fields into their text views;
 * the other bound views are not written here.
 */
package com.lanmero.vnhome.fragment.extentsion.common;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.dialog.NotificationDialogFragment;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class ConfirmFragment extends BaseFragment {
    @BindView(R.id.tv_provide)
    TVHelveticaNeueLight tvProvide;

    @BindView(R.id.tv_address)
    TVHelveticaNeueLight tvAddress;
    @BindView(R.id.tv_date)
    TVHelveticaNeueLight tvDate;
    @BindView(R.id.tv_time)
    TVHelveticaNeueLight tvTime;
    @BindView(R.id.tv_note)
    TVHelveticaNeueLight tvNote;
    @BindView(R.id.iv_provider)
    ImageView ivProvider;


    @BindView(R.id.tv_type_product)
    TVHelveticaNeueLight tvTypeProduct;

    @BindView(R.id.ll_type_product)
    LinearLayout llTypeProduct;


    @BindView(R.id.tv_form_transaction)
    TVHelveticaNeueLight tvFormTransaction;

    @BindView(R.id.ll_form_transaction)
    LinearLayout llFormTransaction;
    /**
     * Text shown by fillView, one field per summary row.
     */
    private String time;
    private String date;
    private String note;
    private String provider;
    private String address;

    public ConfirmFragment() {
    }

    @Override
    public int viewId() {
        return R.layout.fragment_confirm;
    }

    @Override
    public void fillView() {
        tvAddress.setText(address);
        tvProvide.setText(provider);
        tvDate.setText(date);
        tvTime.setText(time);
        tvNote.setText(note);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void preView() {

    }

    /**
     * A new dialog instance is created on each press and shown on the host activity's fragment
     * manager with an empty tag.
     */
    @OnClick(R.id.button)
    public void onViewClicked() {
        NotificationDialogFragment notificationDialogFragment = new NotificationDialogFragment();
        notificationDialogFragment.show(getActivity().getSupportFragmentManager(), "");
    }

}
