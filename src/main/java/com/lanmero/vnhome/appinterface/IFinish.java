/*
 * Callback with no arguments that tells the implementer an operation has finished.
 */
package com.lanmero.vnhome.appinterface;

public interface IFinish {
    void onFinish();
}
