/*
 * Callback that carries a rating, the rated resident's id and the item position.
 */
package com.lanmero.vnhome.appinterface;

public interface IVote {
    void onVote(int rating, int id_resident, int position);
}
