/*
 * Serves as a base for fragments whose content is filled when the user-visible hint turns on, not
 * when the view is created. onCreateView inflates viewId without any view binding, and
 * onViewCreated creates mGson and calls preView. Each time setUserVisibleHint reports visible,
 * onVisible posts fillView 350 ms later; a false hint calls onInvisible, which does nothing by
 * default.
 */
package com.lanmero.vnhome.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

public abstract class BaseLazyFragment extends Fragment {

    protected boolean isVisible;
    public Gson mGson;

    public abstract int viewId();

    public abstract void preView();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(viewId(), container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGson = new Gson();
        preView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint is read back after super stores it, so isVisible mirrors the stored value
        // rather than the raw argument.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fillView();
            }
        }, 350);
    }

    protected abstract void fillView();

    protected void onInvisible() {
    }
}
