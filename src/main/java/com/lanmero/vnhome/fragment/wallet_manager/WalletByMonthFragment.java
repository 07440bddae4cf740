/*
 * Displays one month page of the wallet detail pager by inflating a fixed layout, and holds no
 * state.
 */
package com.lanmero.vnhome.fragment.wallet_manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmero.vnhome.R;

public class WalletByMonthFragment extends Fragment {


    public static WalletByMonthFragment newInstance() {
        Bundle args = new Bundle();
        WalletByMonthFragment fragment = new WalletByMonthFragment();
        // An empty Bundle is still set, so getArguments returns a Bundle and not null.
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_wallet_by_month, container, false);
    }


}
