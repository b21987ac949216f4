/*
 * Applies the app language to an activity's resources: a forced locale, or the system's for AUTO, and tells
 * which LanguageSet is in force.
 */
package com.common.baselibrary.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.common.baselibrary.global.Constant;
import com.common.rootbaselibrary.global.LanguageSet;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LanguageUtil {

    private static final String[][] CODES = {
        {"zh", "ZH"}, {"en", "EN"}, {"ru", "RUSSIA"}, {"de", "GERMAN"}, {"pl", "POLISH"}, {"es", "SPANISH"},
        {"pt", "PORTUGUESE"}, {"ar", "ARABIC"}, {"fr", "FRENCH"}, {"ko", "KOREAN"}, {"nl", "DUTCH"},
        {"cs", "CZECH"}, {"ja", "JAPANESE"}, {"it", "ITALIAN"}};

    /** Sets the activity's locale without recreating it; the content view built afterwards uses it. */
    public static void forceLocaleLanguage(WeakReference<Activity> reference, Locale locale) {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        if (locale.equals(config.getLocales().get(0))) {
            return;
        }
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void followSystemLanguage(WeakReference<Activity> reference) {
        forceLocaleLanguage(reference, AppUtil.getSystemLanguage());
    }

    /** The chosen LanguageSet name; for AUTO, the one matching the system language (EN when none does). */
    public static String getCurrentLanguage() {
        String language = MMKV.defaultMMKV().decodeString("LANGUAGE_SET", Constant.getDefaultLanguage());
        if (!LanguageSet.AUTO.toString().equals(language)) {
            return language;
        }
        String system = LocaleList.getDefault().get(0).getLanguage();
        for (String[] code : CODES) {
            if (code[0].equals(system)) {
                return code[1];
            }
        }
        return LanguageSet.EN.toString();
    }
}
