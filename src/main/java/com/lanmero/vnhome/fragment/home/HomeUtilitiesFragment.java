/*
 * Utilities tab with three tiles. fillView sets the three icons through AppLayoutControl. One
 * click handler, bound to home_function_rel_1 to home_function_rel_3, starts the common extension,
 * rent place or internal call activity.
 */
package com.lanmero.vnhome.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.extension.CallInternallyActivity;
import com.lanmero.vnhome.activity.extension.RentPlaceActivity;
import com.lanmero.vnhome.activity.extension.common.CommonExtensionActivity;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.utility.AppLayoutControl;

/**
 * Utilities tiles; home_function_rel_1 to home_function_rel_3 open the extension screens.
 */
public class HomeUtilitiesFragment extends BaseFragment {

    @BindView(R.id.home_function_ic_1)
    ImageView homeFunctionIc1;
    @BindView(R.id.home_function_ic_2)
    ImageView homeFunctionIc2;
    @BindView(R.id.home_function_ic_3)
    ImageView homeFunctionIc3;
    @BindView(R.id.home_function_rel_3)
    RelativeLayout homeFunctionRel3;

    public static HomeUtilitiesFragment newInstance() {

        // The bundle stays empty; it is attached so getArguments returns a bundle instead of null.
        Bundle args = new Bundle();

        HomeUtilitiesFragment fragment = new HomeUtilitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int viewId() {
        return R.layout.fragment_home_utilities;
    }

    @Override
    public void preView() {

    }

    @Override
    public void fillView() {
        // Icon slot n sits inside container home_function_rel_n, which the matching case in
        // onViewClicked handles.
        AppLayoutControl.setImage(getActivity(), homeFunctionIc1, R.drawable.ic_utility);
        AppLayoutControl.setImage(getActivity(), homeFunctionIc2, R.drawable.ic_rent_place);
        AppLayoutControl.setImage(getActivity(), homeFunctionIc3, R.drawable.ic_club);
    }

    @OnClick({R.id.home_function_rel_1, R.id.home_function_rel_2, R.id.home_function_rel_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_function_rel_1:
                startActivity(new Intent(getContext(), CommonExtensionActivity.class));
                break;
            case R.id.home_function_rel_2:
                // Started with no extras, unlike the community tab's rent place tile, which adds
                // GO_TO_SPORT.
                startActivity(new Intent(getContext(), RentPlaceActivity.class));
                break;
            case R.id.home_function_rel_3:
                startActivity(new Intent(getContext(), CallInternallyActivity.class));
                break;
        }
    }
}
