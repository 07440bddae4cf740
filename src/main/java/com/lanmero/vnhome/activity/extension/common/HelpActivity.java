/*
 * Shows one service's provider in two tabs, a description and a help tab, under a title chosen by
 * the service index. preView reads the two indexes and the provider JSON from the intent, sets the
 * toolbar title, then builds the pager, whose help tab gets both indexes and the provider. When a
 * request-code-1 result comes back OK, the same OK is passed to this screen's caller before it
 * closes, so the flow can keep unwinding.
 */
package com.lanmero.vnhome.activity.extension.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.appobject.request.common_extention.ObjProviderSuccess;
import com.lanmero.vnhome.fragment.extentsion.common.DetailProviderChildFragment;
import com.lanmero.vnhome.fragment.extentsion.common.HelpFragment;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class HelpActivity extends BaseAppcompatActivity {

    @BindView(R.id.tabs_select_amenity)
    TabLayout tlProvider;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.acb_title)
    TVHelveticaNeueMedium acbTitle;

    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Comes from COMMON_INDEX; it picks the title and is passed to the help tab.
     */
    private int mPositionCommon = 0;
    private int mPositionProvider = 0;
    /**
     * Parsed from PUT_ITEM_PROVIDERS; setupViewPager reads its description and its string form, so
     * the extra must be present.
     */
    private ObjProviderSuccess.Payload mProvider;

    @Override
    public int viewId() {
        return R.layout.activity_help;
    }

    @Override
    public void preView() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mPositionCommon = b.getInt("COMMON_INDEX", 0);
            mPositionProvider = b.getInt("PROVIDER_INDEX", 0);
            String providerJson = b.getString("PUT_ITEM_PROVIDERS", "");
            mProvider = mGson.fromJson(providerJson, ObjProviderSuccess.Payload.class);
            setTitleToolBar(mPositionCommon);
            setupViewPager();
        }

    }

    /**
     * Any value other than 1 to 4 leaves the title unset. Case 3 uses title_water rather than the
     * water string used elsewhere.
     */
    private void setTitleToolBar(int position) {
        switch (position) {
            case 1:
                acbTitle.setText(getString(R.string.management));
                break;
            case 2:
                acbTitle.setText(getString(R.string.electric));
                break;
            case 3:
                acbTitle.setText(getString(R.string.title_water));
                break;
            case 4:
                acbTitle.setText(getString(R.string.security));
                break;
        }
    }

    private void setupViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.clearFrag();
        // The detail tab comes first and receives only the provider's description.
        viewPagerAdapter.addFrag(DetailProviderChildFragment.newInstance(mProvider.getDescription()), getString(R.string.tab_detail));
        // The provider reaches the help tab as its toString() text, not as an object.
        viewPagerAdapter.addFrag(HelpFragment.newInstance(mPositionCommon, mPositionProvider, mProvider.toString()), getString(R.string.help));
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(viewPagerAdapter);
        // The limit equals the page count, 2, so both tab fragments stay alive while the user
        // switches between them.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        tlProvider.setupWithViewPager(viewPager);
    }

    @Override
    public void fillView() {
    }

    @OnClick(R.id.back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Returning the starting intent with RESULT_OK passes the success on. Any other
                // request code, or a result that is not OK, keeps this screen open.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }
}
