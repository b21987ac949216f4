/*
 * Stand-in for the camera vendor SDK's frame parsing library (native in the real SDK; the frames of
 * the stand-in camera are split by the app's preview managers). Only the members the app calls.
 */
package com.energy.irutilslibrary;

public class LibIRParse {

    private LibIRParse() {
    }

    public static String getIRParseVersion() {
        return "irparse-standin-1.0";
    }
}
