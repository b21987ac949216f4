/*
 * Writes the app's files: saveStringToFile stores a text (UTF-8) at a path, making its folder when
 * it is missing.
 */
package com.common.baselibrary.util;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class File2Gallery {

    /** Writes content to path, replacing what was there; a failure is logged. */
    public static void saveStringToFile(String content, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            LogUtils.e("cannot make " + parent);
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.e("cannot write " + path, e);
        }
    }
}
