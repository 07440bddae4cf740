/*
 * Callback with no arguments that lets the implementer react to a failure.
 */
package com.lanmero.vnhome.appinterface;

public interface IError {
    void onError();
}
