/*
 * Extends BaseActivity with a helper that sets the root fragment of a container.
 */
package com.lanmero.vnhome.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Base for screens that host support fragments; same template and action bar helpers as
 * BaseActivity.
 */
public abstract class BaseAppcompatActivity extends BaseActivity {

    /**
     * Puts the fragment in the container without a back-stack entry; screens push their
     * sub-screens on top of it with BaseFragment.addFragmentStack.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        // commit runs the transaction later on the main thread, not at once.
        transaction.commit();
    }
}
