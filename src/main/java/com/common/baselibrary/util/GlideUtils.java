/*
 * Loads pictures into image views through Glide.
 */
package com.common.baselibrary.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    private GlideUtils() {
    }

    /** The picture at path (a file path) into the view. */
    public static void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
