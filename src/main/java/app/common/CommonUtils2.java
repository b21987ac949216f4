/*
 * Static helpers that build strings in a fixed argument order, index lists from the end, put two
 * int entries into a map, apply the application's custom typeface, compare the current ROM name
 * and log warnings. Each call stands alone; none keeps state.
 */
package app.common;

import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RomUtils;
import com.common.baselibrary.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CommonUtils2 {
    /**
     * Appends in the order int, str, str2, str3 to the caller's builder, changing it in place.
     */
    public static void appendValues(StringBuilder sb, int i, String str, String str2, String str3) {
        sb.append(i);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    public static void appendStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Exact, case-sensitive comparison with the name RomUtils reports.
     */
    public static boolean isCurrentRom(String romName) {
        return romName.equals(RomUtils.getRomInfo().getName());
    }

    /**
     * Counts from the end: size 1 gives the last element; for five elements, size 2 gives index 3.
     * Size 0 or a value above the list size throws IndexOutOfBoundsException.
     */
    public static Object getFromEndArray(int size, ArrayList list) {
        return list.get(list.size() - size);
    }

    public static Object getFromEnd(int size, List list) {
        return list.get(list.size() - size);
    }

    /**
     * Output order is prefix, num1, suffix, num2; for example ("a", 1, "b", 2) gives "a1b2".
     */
    public static String concatIntsAndStrings(int num1, int num2, String prefix, String suffix) {
        return new StringBuilder(prefix).append(num1).append(suffix).append(num2).toString();
    }

    public static String concatIntAndString(int num, String str) {
        return new StringBuilder(str).append(num).toString();
    }

    /**
     * Order is str1, num1, str2, num2, str3, which differs from the parameter order.
     */
    public static String buildMixedString(int num1, String str1, int num2, String str2, String str3) {
        return new StringBuilder(str1).append(num1).append(str2).append(num2).append(str3).toString();
    }

    /**
     * Changes the caller's builder as well as returning its text.
     */
    public static String appendExceptionLabel(RecyclerView rv, StringBuilder sb) {
        sb.append(rv);
        return sb.toString();
    }

    /**
     * The fragment is appended through its toString(); a null fragment appends "null".
     */
    public static String concatWithFragment( String str1, Fragment fragment,String str2) {
        return new StringBuilder(str1).append(fragment).append(str2).toString();
    }

    public static String concatTwo(String str1, String str2) {
        return new StringBuilder(str1).append(str2).toString();
    }

    public static String concatThree(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3).toString();
    }

    public static String concat(String str, Object val) {
        return new StringBuilder(str).append(val).toString();
    }

    /**
     * Both this and appendTwoStrings and appendThreeStrings add to the builder passed in and
     * return its whole contents, not just the new part.
     */
    public static String appendIntAndString(StringBuilder sb, int val, String str) {
        return sb.append(val).append(str).toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str1, String str2) {
        return sb.append(str1).append(str2).toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String str1, String str2, String str3) {
        return sb.append(str1).append(str2).append(str3).toString();
    }

    /**
     * Returns a StringBuffer, whose methods are synchronized, unlike the StringBuilder helpers.
     */
    public static StringBuffer newStringBuffer(String str) {
        return new StringBuffer().append(str);
    }

    /**
     * Same order as buildMixedString, but returns the builder so more can be appended.
     */
    public static StringBuilder newMixedBuilder(int num1, String str1, int num2, String str2, String str3) {
        return new StringBuilder(str1).append(num1).append(str2).append(num2).append(str3);
    }

    public static StringBuilder newIntBuilder(int num, String str1, String str2) {
        return new StringBuilder(str1).append(num).append(str2);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newTwoBuilder(String    str1, String str2) {
        return new StringBuilder().append(str1).append(str2);
    }

    public static StringBuilder newThreeBuilder(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3);
    }

    /**
     * Both ints are autoboxed to Integer; if key1 equals key2, val2 replaces val1.
     */
    public static void putIntEntries(int val1, HashMap map, String key1, int val2, String key2) {
         map.put(key1, val1);
        map.put(key2, val2);
    }

    public static void applyCustomTypeface(TextView listBean6) {

         // Uses the typeface held by the application singleton.
         listBean6.setTypeface(BaseApplication.getInstance().getCustomTypeface());
    }

    public static void applyCustomTypefaceCompat(AppCompatTextView listBean) {
        listBean.setTypeface(BaseApplication.getInstance().getCustomTypeface());
    }

    // Only null is accepted; any instance fails as a bad cast.
    public static void requireNull(Object decoderVideo) {
        if (decoderVideo != null)
            throw  new ClassCastException();
    }

    /**
     * The third argument is the log tag; the message is str followed by str2.
     */
    public static void logWarning(String str, String str2,String str3) {
        Log.w(str3, new StringBuilder(str).append(str2).toString());
    }

    /** sb + str + suffix, as a String (the tail of a toString). */
    public static String concatToString(StringBuilder sb, String str, String suffix) {
        return sb.append(str).append(suffix).toString();
    }
}
