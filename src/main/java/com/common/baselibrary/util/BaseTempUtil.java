/*
 * Temperatures between the units (TempUnit names): a value given as text in one unit comes back as
 * text in another with one decimal, and each unit has its symbol.
 */
package com.common.baselibrary.util;

import com.common.rootbaselibrary.global.TempUnit;

import java.util.Locale;

public class BaseTempUtil {

    private BaseTempUtil() {
    }

    /** value (in unit from) in unit to, with one decimal. */
    public static String dealTempWithUnit(String from, String value, String to) {
        double celsius = Double.parseDouble(value);
        if (TempUnit.UNITF.toString().equals(from)) {
            celsius = (celsius - 32) * 5 / 9;
        } else if (TempUnit.UNITK.toString().equals(from)) {
            celsius = celsius - 273.15;
        }
        double out = celsius;
        if (TempUnit.UNITF.toString().equals(to)) {
            out = celsius * 9 / 5 + 32;
        } else if (TempUnit.UNITK.toString().equals(to)) {
            out = celsius + 273.15;
        }
        return String.format(Locale.ROOT, "%.1f", out);
    }

    /** The symbol of the unit: °C, °F or K. */
    public static String getTempUnitString(String unit) {
        if (TempUnit.UNITF.toString().equals(unit)) {
            return "\u00B0F";
        } else if (TempUnit.UNITK.toString().equals(unit)) {
            return "K";
        }
        return "\u00B0C";
    }
}
