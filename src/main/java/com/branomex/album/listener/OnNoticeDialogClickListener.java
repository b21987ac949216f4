package com.branomex.album.listener;

/**
 * Callback for the notice dialog
 */
public interface OnNoticeDialogClickListener {
    /**
     * onSureClickListener
     */
    void onSureClickListener();

    /**
     * onCancelClickListener
     */
    void onCancelClickListener();
}
