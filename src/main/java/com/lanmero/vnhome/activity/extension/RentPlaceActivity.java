/*
 * Hosts the rent-place flow in one container and keeps the toolbar title matched to the fragment
 * on top. fillView reads whether the sport variant was requested and hands the list fragment,
 * built with that flag, to replaceFragment for the fram_click container. The back button pops one
 * step and then reads the top fragment again to set the title.
 */
package com.lanmero.vnhome.activity.extension;

import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.fragment.extentsion.rent_place.BookPlaceFragment;
import com.lanmero.vnhome.fragment.extentsion.rent_place.DetailPlaceFragment;
import com.lanmero.vnhome.fragment.extentsion.rent_place.RegisterPlaceFragment;
import com.lanmero.vnhome.fragment.extentsion.rent_place.RentPlaceFragment;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

import java.util.List;

public class RentPlaceActivity extends BaseAppcompatActivity {


    @BindView(R.id.acb_title)
    TVHelveticaNeueMedium acbTitle;
    /**
     * Set from the GO_TO_SPORT extra in fillView. False gives the rent-place default title and
     * true the sport one, and the same flag is passed to the list fragment.
     */
    boolean mCheckSport = false;

    @Override
    public int viewId() {
        return R.layout.activity_rent_place;
    }

    @Override
    public void preView() {

    }

    @Override
    public void fillView() {
        mCheckSport = getIntent().getBooleanExtra("GO_TO_SPORT", false);
        replaceFragment(R.id.fram_click, RentPlaceFragment.newInstance(mCheckSport));
    }

    /**
     * Picks the title from the fragment added last, the one showing (the detail is added over the
     * list, the booking form over the detail); any other type gets the default sport or rent
     * place title.
     */
    public void setTitle() {
        String title;

        List<Fragment> shown = getSupportFragmentManager().getFragments();
        Fragment currentFragment = shown.get(shown.size() - 1);
        if (currentFragment instanceof BookPlaceFragment) {
            title = "Đặt chỗ";
        } else if (currentFragment instanceof DetailPlaceFragment) {
            title = "Chi tiết";
        } else if (currentFragment instanceof RegisterPlaceFragment) {
            title = "Đăng ký";
        } else {
            title = !mCheckSport ? "Thuê cơ sở" : "Thể thao";
        }

        acbTitle.setText(title);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // onBackPressed runs first so that setTitle reads the fragment list after the pop, not
        // before it.
        onBackPressed();
        setTitle();
    }
}
