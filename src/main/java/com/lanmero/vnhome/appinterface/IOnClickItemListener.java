/*
 * Item-click callback that gives both the clicked View and its list position.
 */
package com.lanmero.vnhome.appinterface;

import android.view.View;

public interface IOnClickItemListener {
    void onClickItem(View v, int position);
}
