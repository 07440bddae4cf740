/*
 * Callback that reports a row position together with its new checked state.
 */
package com.lanmero.vnhome.appinterface;

public interface IClickCheckBox {
    void onClickName(int position, boolean isChecked);
}
