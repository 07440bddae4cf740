/*
 * Callback that carries a dropdown id, the chosen value and the dropdown's name string.
 */
package com.lanmero.vnhome.appinterface;

public interface IFilterService {
    void onFilter(int idDropdown, String value, String nameIDDropdown);
}
