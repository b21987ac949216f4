/*
 * Checks the device against a shared list, then reads a system property through reflection and
 * logs its value when set; results show only through logs or a thrown exception.
 */
package app.patch;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import app.common.CommonUtils2;

public abstract class SupportUtils {
    public static final ArrayList blackList = new ArrayList<>();

    public static void isInBlackList() {
        String model = Build.MODEL;
        Iterator iterator = blackList.iterator();

        // Any entry in the black list ends in an exception.
        if (iterator.hasNext()) {
            CommonUtils2.requireNull(iterator.next());
            throw null;
        }

        // SystemProperties is not public API, so its get method is reached by reflection; any
        // lookup or invoke failure is caught and logged rather than thrown.
        try {
            Class systemPropertyClazz = Class.forName("android.os.SystemProperties");
            Method getMethod = ReflectUtils.findMethod(systemPropertyClazz, "get", String.class);
            String yunOsVersion = (String)getMethod.invoke((Object)null, "ro.yunos.version");
            if (!TextUtils.isEmpty(yunOsVersion)) {
                Logger.info("SupportUtils", "isInBlackList", "yun os version", yunOsVersion);
            }
        } catch (Exception e) {
            Logger.error("SupportUtils", "isInBlackList", e);
        }
    }
}
