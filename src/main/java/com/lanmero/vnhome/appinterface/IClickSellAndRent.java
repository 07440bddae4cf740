/*
 * Callback that passes a position, a type string and an apartment id on a click.
 */
package com.lanmero.vnhome.appinterface;

public interface IClickSellAndRent {
    void onClick(int position, String type_class, int id_apartment);
}
