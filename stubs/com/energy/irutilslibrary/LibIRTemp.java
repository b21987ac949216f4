/*
 * Stand-in for the camera vendor SDK's temperature library (native in the real SDK, plain Java
 * here; the app's own TemperatureView converts the temperatures). Only the members the app calls.
 */
package com.energy.irutilslibrary;

public class LibIRTemp {

    private LibIRTemp() {
    }

    public static String getIRTempVersion() {
        return "irtemp-standin-1.0";
    }
}
