/*
 * The app's own object that the release build placed under this library package, in two roles:
 * d() is the one PDF-thumbnail loader (b the BitmapCache, c its ExecutorService, d the pending
 * tasks by key); new v_2(label) describes a loading dialog (c its label, or null for none).
 */
package com.google.common.reflect;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import thumbnail.BitmapCache;

public final class v_2 {
    private static v_2 thumbnailLoader;

    public Object b;
    public Object c;
    public Object d;

    public v_2(String label) {
        c = label;
    }

    private v_2(BitmapCache cache, ExecutorService executor) {
        b = cache;
        c = executor;
        d = new HashMap<String, Object>();
    }

    public static synchronized v_2 d() {
        if (thumbnailLoader == null) {
            thumbnailLoader = new v_2(new BitmapCache(), Executors.newFixedThreadPool(2));
        }
        return thumbnailLoader;
    }
}
