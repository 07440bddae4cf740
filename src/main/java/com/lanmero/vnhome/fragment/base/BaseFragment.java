/*
 * Gives screens a shared base that inflates a layout, binds annotated view fields with ButterKnife
 * and then runs subclass hooks in a fixed order. onCreateView inflates the layout from viewId and
 * binds it. onViewCreated creates mGson, calls preView and initView at once, and calls fillView
 * 350 ms later. onDestroyView unbinds, which sets the bound fields to null, so subclass callbacks
 * that run late must check them. addFragmentStack lets subclasses push another fragment onto the
 * host's back stack.
 */
package com.lanmero.vnhome.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanmero.vnhome.R;
import com.google.gson.Gson;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    public Gson mGson;

    public abstract int viewId();

    public abstract void preView();

    public abstract void fillView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(viewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mGson is created before preView so that subclasses can already parse JSON in that hook.
        mGson = new Gson();
        preView();
        initView(savedInstanceState);
        // fillView runs 350 ms later on the main looper, unless the view is destroyed by then,
        // e.g. when the system recreates the screen and the fragment is replaced.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) fillView();
            }
        }, 350);
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void addFragmentStack(int idView, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_right_to_left,
                R.anim.exit_right_to_left,
                R.anim.enter_left_to_right,
                R.anim.exit_left_to_right);
        // Using add rather than replace keeps this fragment in the container under the new one;
        // the back stack entry lets Back pop the new fragment with the last two animations.
        fragmentTransaction.add(idView, fragment);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
