/*
 * Supplies a ViewPager with image pages built from an array of strings, one page per entry.
 * instantiateItem inflates a slide, loads either a placeholder drawable or a URL image, and adds
 * it to the container. destroyItem removes it again. The showBoder flag is fixed at construction
 * and toggles a framing layout on every page.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.utility.AppUtils;

public class SlidingImageAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    /**
     * Each entry is a URL, or a string containing "R.id.drawable", which selects the default
     * placeholder.
     */
    private String[] IMAGES;
    private Activity mAct;
    private boolean showBoder = false;

    public SlidingImageAdapter(Activity mAct, String[] IMAGES, boolean showBoder) {
        this.mAct = mAct;
        this.IMAGES = IMAGES;
        this.showBoder = showBoder;
        inflater = LayoutInflater.from(mAct);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View myImageLayout = inflater.inflate(R.layout.item_slide, view, false);

        ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.image);
        RelativeLayout layoutParent = (RelativeLayout) myImageLayout.findViewById(R.id.layout_parent_image);

        // Any entry containing that text skips the network load and shows bg_holder_default
        // instead.
        if (IMAGES[position].contains("R.id.drawable")) {
            AppUtils.setImageDrawable(mAct, R.drawable.bg_holder_default, myImage);
        } else {
            AppUtils.setImageUrl(mAct, IMAGES[position], myImage);
        }

        if (showBoder) {
            layoutParent.setVisibility(View.VISIBLE);
        } else {
            layoutParent.setVisibility(View.GONE);
        }

        // Added at index 0 of the container. The same view is returned as the page key that
        // isViewFromObject compares against.
        view.addView(myImageLayout, 0);

        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so identity between the added view and the returned
        // object is what links them.
        return view.equals(object);
    }

    /**
     * Nothing is saved or restored; pages are rebuilt from IMAGES.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // so a replaced IMAGES list is redrawn in full.
        return POSITION_NONE;
    }
}
