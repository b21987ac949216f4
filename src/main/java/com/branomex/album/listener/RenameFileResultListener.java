/*
 * Two-outcome callback: success passes the new file path, failure passes the old file path.
 */
package com.branomex.album.listener;

public interface RenameFileResultListener {
    /**
     * renameFileSuccess
     *
     * @param newfilePath String
     */
    void renameFileSuccess(String newfilePath);

    /**
     * renameFileFail
     *
     * @param oldfilePath String
     */
    void renameFileFail(String oldfilePath);
}
