package com.branomex.album.listener;

/**
 * Callback for the edit dialog
 */
public interface OnEditDialogClickListener {
    /**
     * onSureClickListener
     *
     * @param newName String
     */
    void onSureClickListener(String newName);

    /**
     * onCancelClickListener
     */
    void onCancelClickListener();
}
