/*
 * The app's own small classes that the release build merged under this name, told apart by kind.
 * Only kind 3 is used: the album's thumbnail engine (the grid cells, album covers and the preview's
 * info picture), which draws through the host's picture decoder, b5.AlbumImageLoader.
 */
package com.google.android.exoplayer2.text.ttml;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import b5.AlbumImageLoader;
import spec.ImageEngine;

public final class a_2 implements ImageEngine {
    public final int kind;
    private final AlbumImageLoader loader;

    public a_2(int kind) {
        this.kind = kind;
        this.loader = new AlbumImageLoader(null);
    }

    @Override
    public void loadThumbnail(Context context, ImageView imageView, Uri uri, int size) {
        loader.loadThumbnail(context, imageView, uri, size);
    }

    @Override
    public void loadThumbnail(Context context, ImageView imageView, Bitmap bitmap, int size) {
        loader.loadThumbnail(context, imageView, bitmap, size);
    }

    @Override
    public void loadGifThumbnail(Context context, ImageView imageView, Uri uri) {
        loader.loadGifThumbnail(context, imageView, uri);
    }

    @Override
    public void loadThumbnailByFilePath(Context context, ImageView imageView, String path, int size) {
        loader.loadThumbnailByFilePath(context, imageView, path, size);
    }
}
