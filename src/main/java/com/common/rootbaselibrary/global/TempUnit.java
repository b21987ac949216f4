/*
 * The temperature units a picture or the app shows: Celsius, Fahrenheit, Kelvin. Their names
 * (toString) are what BaseTempUtil takes as units.
 */
package com.common.rootbaselibrary.global;

public enum TempUnit {
    UNITC,
    UNITF,
    UNITK
}
