/*
 * Shows a wallet-creation form with an avatar, a name field, an amount field and a create button.
 * Pressing create swaps the screen for a wallet detail fragment.
 */
package com.lanmero.vnhome.fragment.wallet_manager;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;

public class CreateWalletFragment extends BaseFragment {


    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.edt_name_wallet)
    EDTHelveticaNeueLight edtNameWallet;

    @BindView(R.id.edt_amount)
    EDTHelveticaNeueLight edtAmount;

    @BindView(R.id.ll_amount)
    LinearLayout llAmount;

    @BindView(R.id.btn_Create)
    Button btnCreate;

    @Override
    public int viewId() {
        return R.layout.fragment_create_wallet;
    }

    @Override
    public void preView() {

        // The false argument is passed through to AppLayoutControl along with the activity and
        // button it styles.
        AppLayoutControl.setBtn10PrimarySelector(getActivity(), btnCreate, false);
        // Opens the soft keyboard on the name field so typing can start at once.
        AppLayoutControl.showKeyboard(getContext(), edtNameWallet);
    }

    @Override
    public void fillView() {

    }

    @OnClick(R.id.iv_avatar)
    public void onSelectAvatar() {

    }

    /**
     * The cast assumes the host is a HomeActivity, and any other host throws ClassCastException.
     */
    @OnClick(R.id.btn_Create)
    public void onViewClicked() {
        ((HomeActivity) getActivity()).replaceFragment(new DetailWalletFragment());
    }

}
