/*
 * Stand-in for the camera vendor's FileUtil (com.energy.commonlibrary, not served): createOrExistsDir
 * makes a folder, with its parents, unless it exists. Only the members the built files call are here.
 */
package com.energy.commonlibrary.util;

import java.io.File;

public class FileUtil {

    /** Whether the folder exists now. */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Whether the folder exists now (made, with its parents, when it did not). */
    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }
}
