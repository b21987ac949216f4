/*
 * Stand-in for XPopup's PhotoViewAttacher (XPopup, com.lxj.*, is not served here): the image it is
 * attached to, its long-click and fling listeners and its scale, the members the app's gesture
 * listener reads.
 */
package com.lxj.xpopup.photoview;

import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {
    public final ImageView mImageView;
    public View.OnLongClickListener mLongClickListener;
    public OnSingleFlingListener mSingleFlingListener;
    private float scale = 1f;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
