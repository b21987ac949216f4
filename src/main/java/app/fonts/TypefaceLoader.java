package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.collections.SimpleArrayMap;
import app.collections.SimpleLruCache;

public abstract class TypefaceLoader {

    public static final SimpleArrayMap pendingRequests;
    public static final Object lock;
    public static final SimpleLruCache typefaceCache;
    public static final ThreadPoolExecutor executor;

    static {
        typefaceCache = new SimpleLruCache(16);
        NamedThreadFactory nThreadFactory = new NamedThreadFactory();
        nThreadFactory.name = "fonts-androidx";
        nThreadFactory.priority = 10;
        ThreadPoolExecutor executor1 = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), nThreadFactory);
        executor1.allowCoreThreadTimeOut(true);
        executor = executor1;
        lock = new Object();
        pendingRequests = new SimpleArrayMap();
    }

    public static TypefaceResult requestTypeface(String key, Context context, FontRequest fontRequest, int style) {
        Typeface cachedTypeface = (Typeface) typefaceCache.get(key);
        if (cachedTypeface != null) {
            return new TypefaceResult(cachedTypeface);
        }
        try {
            FontFamilyResult fetchedFonts = FontProviderFetcher.fetchFonts(context, fontRequest);
            FontEntry[] entries = fetchedFonts.entries;
            int retryIndex = fetchedFonts.statusCode;
            int index = 1;
            if (retryIndex == 0) {
                if (entries != null && entries.length != 0) {
                    index = 0;
                    FontEntry[] entryArray = entries;
                    int count = entries.length;
                    for (int i = 0; i < count; ++i) {
                        FontEntry e = entryArray[i];
                        if (e.resultCode != 0) {
                            if (e.resultCode < 0) {
                                index = -3;
                            } else {
                                index = e.resultCode;
                            }
                            break;
                        }
                    }
                }
            } else if (retryIndex == 1) {
                index = -2;
            } else {
                index = -3;
            }
            retryIndex = index;
            if (index != 0) {
                return new TypefaceResult(retryIndex);
            } else {
                Typeface typeface = androidx.core.graphics.f_2.a.b(context, entries, style);
                if (typeface != null) {
                    typefaceCache.put(key, typeface);
                    return new TypefaceResult(typeface);
                } else {
                    return new TypefaceResult(-3);
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            return new TypefaceResult(-1);
        }
    }
}
