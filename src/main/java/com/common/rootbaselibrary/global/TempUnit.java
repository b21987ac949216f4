/*
 * The temperature units a thermal picture's values are shown in: degrees Celsius, Fahrenheit, kelvin.
 */
package com.common.rootbaselibrary.global;

public enum TempUnit {
    UNITC,
    UNITF,
    UNITK
}
