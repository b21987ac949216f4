/*
 * App-wide helpers: the camera family of the attached module (from the product name its USB device reports),
 * the channel, the gallery folder, languages, strings and centred toasts.
 */
package com.common.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.branomex.album.global.LoadViewState;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.global.PluginType;
import com.common.baselibrary.update.UpdateType;
import com.common.rootbaselibrary.global.ViewSource;

import java.util.Locale;

public class AppUtil {

    private static boolean isProduct(String... names) {
        String product = Constant.CURRENT_PRODUCT_NAME;
        if (product == null) {
            return false;
        }
        for (String name : names) {
            if (name.equalsIgnoreCase(product.trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isP1Device() {
        return isProduct("P1");
    }

    public static boolean isP2Device() {
        return isProduct("P2");
    }

    public static boolean isP2() {
        return isP2Device();
    }

    public static boolean isP2LDevice() {
        return isProduct("P2L");
    }

    public static boolean isP3Device() {
        return isProduct("P3");
    }

    /** The dual-light camera, sold as P2L-D and P4. */
    public static boolean isP4Device() {
        return isProduct("P4", "P2L-D", "P2LD");
    }

    public static boolean isP2LD() {
        return isP4Device();
    }

    /** The cameras on the RS300 module: P1, P2L and P3. */
    public static boolean isRs300Device() {
        return isP1Device() || isP2LDevice() || isP3Device();
    }

    public static boolean isInfirayChannel() {
        return BaseApplication.getInstance().isInfiRay();
    }

    public static boolean isAbroad() {
        return !BaseApplication.getInstance().isDomestic();
    }

    /** The gallery folder under DCIM. */
    public static String getBasicFilePath() {
        return isAbroad() ? BaseApplication.DALVITRO_DIR_ABROAD : BaseApplication.DALVITRO_DIR;
    }

    /** Whether the user is to be told of this version of the update. */
    public static boolean isNoticeVersionUpdate(UpdateType updateType, String version) {
        return !TextUtils.isEmpty(version);
    }

    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static boolean isCurrentLanguageZh(String language) {
        return language != null && language.toLowerCase(Locale.ROOT).startsWith("zh");
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** Drawing into a native window needs Android 8 or later. */
    public static boolean supportNativeWindow() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    public static void showCenterToast(String message) {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(message);
    }

    public static void showCenterToast(int resId) {
        showCenterToast(BaseApplication.getInstance().getString(resId));
    }

    /**
     * Puts the live preview for the camera kind into the activity's container, through the router: the dual-light
     * preview for a P4, else the single-IR preview (which waits for a camera when none is connected). A preview
     * already there under its path is kept; the one shown becomes the application's current fragment.
     */
    public static void switchLoadView(Activity activity, int containerId, LoadViewState loadViewState) {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        String path = loadViewState == LoadViewState.USB_IR_DUAL_P4 ? "/usbir/DualFragment" : "/usbir/UsbIRFragment";
        Fragment fragment = fm.findFragmentByTag(path);
        if (fragment == null) {
            fragment = (Fragment) ARouter.getInstance().build(path)
                    .withSerializable("VIEW_SOURCE", ViewSource.SENSOR)
                    .navigation();
            fm.beginTransaction().replace(containerId, fragment, path).commitAllowingStateLoss();
        }
        BaseApplication.getInstance().setCurrentFragment(fragment);
    }

    /** Whether email looks like an e-mail address: name@domain.tld. */
    public static boolean checkEmail(String email) {
        return email != null
                && email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    }

    /** Whether password holds both letters and digits and no blanks (its length is checked apart). */
    public static boolean validatePassword(String password) {
        return password != null
                && password.matches(".*[A-Za-z].*")
                && password.matches(".*[0-9].*")
                && !password.matches(".*\\s.*");
    }

    /**
     * Whether the attached USB device with this product id is a camera of a family the app knows, and
     * which family: the one its reported product name names (as for isP2Device and the others; P2, then
     * P4 / P2L-D, P2L, P1, P3). first is false when isConnect is false or the family is NONE.
     */
    public static Pair<Boolean, PluginType> getConnect(boolean isConnect, int productId) {
        String product = null;
        UsbManager usbManager = (UsbManager) Utils.getApp().getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getProductId() == productId) {
                product = device.getProductName();
                break;
            }
        }
        PluginType type = PluginType.NONE;
        if (product != null) {
            String name = product.trim();
            if (name.equalsIgnoreCase("P2")) {
                type = PluginType.P2;
            } else if (name.equalsIgnoreCase("P4") || name.equalsIgnoreCase("P2L-D") || name.equalsIgnoreCase("P2LD")) {
                type = PluginType.P4;
            } else if (name.equalsIgnoreCase("P2L")) {
                type = PluginType.P2L;
            } else if (name.equalsIgnoreCase("P1")) {
                type = PluginType.P1;
            } else if (name.equalsIgnoreCase("P3")) {
                type = PluginType.P3;
            }
        }
        return new Pair<>(isConnect && type != PluginType.NONE, type);
    }

    /** The gallery folders (under DCIM) the app has saved into: the domestic and the abroad one. */
    public static java.util.List<String> getAllFilePath() {
        return java.util.Arrays.asList(BaseApplication.DALVITRO_DIR, BaseApplication.DALVITRO_DIR_ABROAD);
    }
}
