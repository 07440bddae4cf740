/*
 * Shows a full-screen, closable slideshow of six introduction images. fillView wraps the inner
 * NumbersAdapter, which supplies the six slides, in an InfinitePagerAdapter, puts it on the
 * InfiniteViewPager and ties the circle indicator to that pager. The close button only finishes
 * the activity. Nothing needs setting up before the layout exists, so preView is empty.
 */
package com.lanmero.vnhome.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseFullScreenActivity;
import com.lanmero.vnhome.infiniteviewpager.InfiniteCirclePageIndicator;
import com.lanmero.vnhome.infiniteviewpager.InfinitePagerAdapter;
import com.lanmero.vnhome.infiniteviewpager.InfiniteViewPager;

public class IntroduceActivity extends BaseFullScreenActivity {

    private InfiniteCirclePageIndicator mPageIndicator;

    private InfiniteViewPager mViewPager;

    private InfinitePagerAdapter mPagerAdapter;

    @Override
    public int viewId() {
        return R.layout.activity_introduce;
    }

    @Override
    public void preView() {

    }

    @Override
    public void fillView() {
        mViewPager = (InfiniteViewPager) this.findViewById(R.id.viewpager);
        // Asks the pager to keep up to six pages off screen, the same as the six slides getCount
        // reports.
        mViewPager.setOffscreenPageLimit(6);
        mPagerAdapter = new InfinitePagerAdapter(new NumbersAdapter(this));
        mPagerAdapter.setOneItemMode();
        mViewPager.setAdapter(mPagerAdapter);

        mPageIndicator = (InfiniteCirclePageIndicator) this.findViewById(R.id.indicator);
        mPageIndicator.setSnap(true);
        mPageIndicator.setViewPager(mViewPager);

        findViewById(R.id.ib_close_splash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each page is a freshly inflated view that also serves as its own key object, which is why
     * isViewFromObject compares by identity.
     */
    private class NumbersAdapter extends PagerAdapter {
        private Activity mAct;
        private LayoutInflater mInflater;


        public NumbersAdapter(Activity mAct) {
            this.mAct = mAct;
            mInflater = LayoutInflater.from(mAct);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is added to the container before being returned as the key; destroyItem
            // later removes that same view.
            View view = getView(position);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private View getView(int position) {
            // Inflates with a null parent because instantiateItem adds the view to the container
            // itself.
            View view = mInflater.inflate(R.layout.adapter_item_introduce, null);
            ImageView imgIntroduce = (ImageView) view.findViewById(R.id.iv_introduce);

            // Positions 0 to 5 map to introduce_1 through introduce_6; any other position returns
            // the view with no background set.
            switch (position) {
                case 0:
                    imgIntroduce.setBackgroundDrawable(mAct.getResources().getDrawable(R.mipmap.introduce_1));
                    break;
                case 1:
                    imgIntroduce.setBackgroundDrawable(mAct.getResources().getDrawable(R.mipmap.introduce_2));
                    break;
                case 2:
                    imgIntroduce.setBackgroundDrawable(mAct.getResources().getDrawable(R.mipmap.introduce_3));
                    break;
                case 3:
                    imgIntroduce.setBackgroundDrawable(mAct.getResources().getDrawable(R.mipmap.introduce_4));
                    break;
                case 4:
                    imgIntroduce.setBackgroundDrawable(mAct.getResources().getDrawable(R.mipmap.introduce_5));
                    break;
                case 5:
                    imgIntroduce.setBackgroundDrawable(mAct.getResources().getDrawable(R.mipmap.introduce_6));
                    break;
            }

            return view;
        }

        @Override
        public int getCount() {
            // Fixed at six, so adding a slide means changing this count, the switch in getView and
            // the offscreen limit in fillView.
            return 6;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
