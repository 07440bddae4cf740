/*
 * Callback that reports which position was clicked, as a single int.
 */
package com.lanmero.vnhome.appinterface;

public interface IClickWithPosition {
    void onClickName(int position);
}
