/*
 * Home screen that joins a pager of home function pages, a circle indicator and an image
 * slideshow. fillView takes the activity from the host if none was given and reads the image
 * string back from the arguments. It then picks the pager adapter variant by whether a token
 * exists and gives the slideshow the comma-separated image entries.
 */
package com.lanmero.vnhome.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.HomeFunctionPageAdapter;
import com.lanmero.vnhome.adapter.SlidingImageAdapter;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.utility.AppUtils;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment extends BaseFragment {

    /**
     * Static, so this field is shared by all instances and holds the view of whichever instance
     * last ran fillView.
     */
    private static ViewPager mSlideImage;
    private HomeFunctionPageAdapter mHomeFunctionPageAdapter;
    private ViewPager mHomePager;
    private Activity mAct;
    private String image = "";

    @Override
    public int viewId() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance(Activity act, String image) {
        HomeFragment frm = new HomeFragment();
        // The image is also kept in the arguments, so it survives if the system recreates the
        // fragment; the activity is taken from the host when missing.
        frm.mAct = act;
        frm.image = image;
        Bundle args = new Bundle();
        args.putString("image", image);
        frm.setArguments(args);
        return frm;
    }

    @Override
    public void preView() {

    }

    @Override
    public void fillView() {
        if (mAct == null) {
            mAct = getActivity();
        }
        if (getArguments() != null) {
            image = getArguments().getString("image");
        }
        // A token selects the variant with 4 as its last argument, otherwise 1 is used.
        if (AppUtils.hasToken(mAct)) {
            mHomeFunctionPageAdapter = new HomeFunctionPageAdapter(getChildFragmentManager(), mAct, 4);
        } else {
            mHomeFunctionPageAdapter = new HomeFunctionPageAdapter(getChildFragmentManager(), mAct, 1);
        }
        mHomePager = getView().findViewById(R.id.vp_home);
        mHomePager.setAdapter(mHomeFunctionPageAdapter);
        // Keeps up to four pages on each side of the current one alive, so they are not rebuilt on
        // every swipe.
        mHomePager.setOffscreenPageLimit(4);
        CircleIndicator mChartDetail = getView().findViewById(R.id.indicator_home);
        mChartDetail.setViewPager(mHomePager);

        mSlideImage = getView().findViewById(R.id.slideImage);
        String[] listStrings;
        // For example, "a.jpg,b.jpg" gives two slides; a null or empty string gives a one-element
        // array from the fixed string below.
        if (image != null && !image.equals("")) {
            listStrings = image.split(",");
        } else {
            listStrings = "R.id.drawable".split(",");
        }
        mSlideImage.setAdapter(new SlidingImageAdapter(mAct, listStrings, false));
    }
}
