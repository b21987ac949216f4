/*
 * Stand-in for the dual-light camera SDK's DualCommonParams (com.energy.ac020library, not had here):
 * the fusion modes and the isotherm switch. The mode names are the values the app stores.
 */
package com.energy.ac020library.bean;

public class DualCommonParams {

    public enum IsothermalSwitchStatus {
        ON,
        OFF
    }

    public enum DualMixMode {
        /** Visible light only. */
        SINGLE_VL,
        /** Thermal only. */
        SINGLE_IR,
        /** The thermal and visible images blended. */
        MODE_MIX,
        /** The visible image in a window of the thermal one (picture in picture). */
        MODE_VL_IN_IR,
        /** The visible image's edges drawn over the thermal one. */
        MODE_SPO
    }
}
