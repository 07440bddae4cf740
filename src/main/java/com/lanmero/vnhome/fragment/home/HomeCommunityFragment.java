/*
 * Community home tab with four tiles. fillView sets each tile's icon through AppLayoutControl. One
 * click handler, bound to the containers rel_1 to rel_4, starts the club, store, partner chat or
 * rent place activity.
 */
package com.lanmero.vnhome.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.community.ChatPartnerActivity;
import com.lanmero.vnhome.activity.community.ClubActivity;
import com.lanmero.vnhome.activity.community.StoreActivity;
import com.lanmero.vnhome.activity.extension.RentPlaceActivity;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.utility.AppLayoutControl;

public class HomeCommunityFragment extends BaseFragment {

    @BindView(R.id.home_function_ic_1)
    ImageView homeFunctionIc1;
    @BindView(R.id.home_function_ic_2)
    ImageView homeFunctionIc2;
    @BindView(R.id.home_function_ic_3)
    ImageView homeFunctionIc3;
    @BindView(R.id.home_function_ic_4)
    ImageView homeFunctionIc4;

    @Override
    public int viewId() {
        return R.layout.fragment_home_community;
    }

    public static HomeCommunityFragment newInstance() {
        return new HomeCommunityFragment();
    }

    @Override
    public void preView() {

    }

    @Override
    public void fillView() {
        // The icon in slot n sits inside container rel_n, which the matching case in onViewClicked
        // handles.
        AppLayoutControl.setImage(getActivity(), homeFunctionIc1, R.drawable.ic_club);
        AppLayoutControl.setImage(getActivity(), homeFunctionIc2, R.drawable.ic_handling);
        AppLayoutControl.setImage(getActivity(), homeFunctionIc3, R.drawable.ic_partnership);
        AppLayoutControl.setImage(getActivity(), homeFunctionIc4, R.drawable.ic_rent_place);
    }

    @OnClick({R.id.rel_1, R.id.rel_2, R.id.rel_3, R.id.rel_4})
    public void onViewClicked(View view) {
        // Dispatches on the clicked container's id; any id outside the four cases does nothing.
        switch (view.getId()) {
            case R.id.rel_1:
                startActivity(new Intent(getActivity(), ClubActivity.class));
                break;
            case R.id.rel_2:
                startActivity(new Intent(getActivity(), StoreActivity.class));
                break;
            case R.id.rel_3:
                startActivity(new Intent(getActivity(), ChatPartnerActivity.class));
                break;
            case R.id.rel_4:
                Intent intent = new Intent(getActivity(), RentPlaceActivity.class);
                // Passes GO_TO_SPORT as true, an extra the utilities tab's rent place tile does
                // not set.
                intent.putExtra("GO_TO_SPORT", true);
                startActivity(intent);
                break;
        }
    }
}
