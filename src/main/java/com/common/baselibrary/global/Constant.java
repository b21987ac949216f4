/*
 * App-wide constants and flags shared by the modules: the build's distribution channel and default language,
 * and the runtime flags that the start path, the home page and the preview set and read.
 */
package com.common.baselibrary.global;

import com.common.rootbaselibrary.global.LanguageSet;

public class Constant {

    /** The distribution channel this build is made for: INFIRAY, DOMESTIC or GOOGLEPLAY. */
    public static final String CHANNEL = "GOOGLEPLAY";

    public static String channelName;

    public static boolean TEST_NO_USB_DEVICE;
    public static String AUTO_ALIGN_MNN_PATH;
    public static boolean SHOW_UPDATE_TOAST;
    public static boolean FIRMWARE_SYSTEM_DAMAGED;
    public static boolean IS_SPLASH_ACTIVITY_HAS_LAUNCH;
    public static boolean SUPPORT_NATIVE_WINDOW;
    public static boolean HAS_START_PREVIEW;
    /** Product name of the attached camera, as its USB device reports it; null when none is attached. */
    public static String CURRENT_PRODUCT_NAME;
    /** Size of the image (and temperature) half of the single-IR camera's frames: 256x192 on the 256x384 stream. */
    public static int irStreamWidth = 256;
    public static int irStreamHeight = 192;
    /** How much the dual-light camera scales its IR planes up. */
    public static int ZOOM_X2 = 2;

    public static String getChannelName() {
        return CHANNEL;
    }

    /** The language used until the user picks one: the system's own. */
    public static String getDefaultLanguage() {
        return LanguageSet.AUTO.toString();
    }
}
