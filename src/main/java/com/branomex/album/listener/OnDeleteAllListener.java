/*
 * Callback whose single method takes no arguments and returns a String.
 */
package com.branomex.album.listener;

public interface OnDeleteAllListener {
    /**
     * onDeleteAll
     *
     * @return String
     */
    String onDeleteAll();
}
