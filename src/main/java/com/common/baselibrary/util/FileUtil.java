/*
 * File helpers of the base library: the size check of a file to be attached, and deleting a folder
 * with all it holds, or one file.
 */
package com.common.baselibrary.util;

import java.io.File;

public class FileUtil {

    /** The largest file that can be attached: 50 MB. */
    public static final long MAX_FILE_SIZE = 50L * 1024 * 1024;

    /** Whether the file at path exists and is no larger than MAX_FILE_SIZE. */
    public static boolean checkFileSize(String path) {
        File file = new File(path);
        return file.isFile() && file.length() <= MAX_FILE_SIZE;
    }

    /** Deletes the folder at path with everything in it. */
    public static void deleteFolder(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /** Deletes the file at path. */
    public static void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
