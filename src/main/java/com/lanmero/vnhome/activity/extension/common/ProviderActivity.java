/*
 * Shows provider listings as swipeable pages under an optional tab strip. preView reads the
 * PROVIDER_INDEX extra, uses it to pick the toolbar title, and builds the page set for that index.
 * The views it uses are bound by ProviderActivity_ViewBinding. If a result with request code 1 and
 * RESULT_OK comes back, the activity passes RESULT_OK on to its own caller and closes.
 */
package com.lanmero.vnhome.activity.extension.common;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.fragment.extentsion.common.MedicalNearFragment;
import com.lanmero.vnhome.fragment.extentsion.common.ProviderChildFragment;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class ProviderActivity extends BaseAppcompatActivity {

    @BindView(R.id.tl_common)
    TabLayout tlProvider;

    @BindView(R.id.vp_common)
    ViewPager viewPager;

    @BindView(R.id.acb_title)
    TVHelveticaNeueMedium acbTitle;

    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public int viewId() {
        return R.layout.activity_common;
    }

    @Override
    public void fillView() {

    }

    @Override
    public void preView() {
        // A missing PROVIDER_INDEX key yields 0, which later gives the default title and no pages.
        int value = getIntent().getExtras().getInt("PROVIDER_INDEX", 0);
        //set Toolbar Title
        setTitleToolBar(value);
        // Must run after binding, because it writes to tlProvider and viewPager.
        setupViewPager(value);
    }

    /**
     * Index 3 gets str_provider_2. Every other value, including 0 and unknown ones, gets
     * str_provider.
     */
    private void setTitleToolBar(int value) {
        if (value != 3) {
            acbTitle.setText(getString(R.string.str_provider));
        } else {
            acbTitle.setText(getString(R.string.str_provider_2));
        }
    }


    /**
     * Index 1 builds four titled ProviderChildFragment pages with first arguments 1 to 4. Index 2
     * and index 4 each build one untitled page with argument 0. Index 3 builds a child page with
     * argument 0 plus a MedicalNearFragment page. Any other index builds no pages. The tab strip
     * is made visible only for 1 and 3. In the other cases it keeps whatever visibility the layout
     * gives it.
     */
    private void setupViewPager(int value) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.clearFrag();
        switch (value) {
            case 1:
                tlProvider.setVisibility(View.VISIBLE);
                viewPagerAdapter.addFrag(ProviderChildFragment.newInstance(1, value), getString(R.string.title_home_care));
                viewPagerAdapter.addFrag(ProviderChildFragment.newInstance(2, value), getString(R.string.title_staff));
                viewPagerAdapter.addFrag(ProviderChildFragment.newInstance(3, value), getString(R.string.title_shop));
                viewPagerAdapter.addFrag(ProviderChildFragment.newInstance(4, value), getString(R.string.title_complex));
                break;
            case 2:
                viewPagerAdapter.addFrag(ProviderChildFragment.newInstance(0, value), "");
                break;
            case 3:
                tlProvider.setVisibility(View.VISIBLE);
                viewPagerAdapter.addFrag(ProviderChildFragment.newInstance(0, value), getString(R.string.title_near_4));
                viewPagerAdapter.addFrag(MedicalNearFragment.newInstance(), getString(R.string.title_med_nearby));
                break;
            case 4:
                viewPagerAdapter.addFrag(ProviderChildFragment.newInstance(0, value), "");
                break;
            default:

                break;
        }
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(viewPagerAdapter);
        // The limit equals the page count, so every page stays alive while swiping. With index 1
        // that is 4, and with index 3 it is 2.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        // Builds one tab per adapter page from the page titles, so it has to follow setAdapter.
        tlProvider.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the launching intent back unchanged as the result data, so the caller sees
        // RESULT_OK as well.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
