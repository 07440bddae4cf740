/*
 * Callback that gives the implementer a list of integer ids when a click happens.
 */
package com.lanmero.vnhome.appinterface;

import java.util.ArrayList;

public interface IClickArrayInteger {
    void onClick(ArrayList<Integer> arrIds);
}
