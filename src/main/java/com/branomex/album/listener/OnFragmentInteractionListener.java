/*
 * Single-method callback taking no arguments and returning nothing.
 */
package com.branomex.album.listener;

public interface OnFragmentInteractionListener {
    /**
     * onClick
     */
    void onClick();
}
