/*
 * Callback with no arguments, called to pass a click on to the implementer.
 */
package com.lanmero.vnhome.appinterface;

public interface IClick {
    void onClick();
}
