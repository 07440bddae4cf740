/*
 * Callback contract that hands the text of a caught SMS to a listener as a string.
 */
package com.lanmero.vnhome.sms;

public interface OnSmsCatchListener<T> {
    void onSmsCatch(String string);
}
