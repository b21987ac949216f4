/*
 * The fusion panel's distance rule. The distance slider runs from 8 (near) to 143 (far);
 * mixDistanceFormula turns a position into the value the fusion takes (setMixDistance), the inverse
 * of the subject's distance in metres (the parallax shift of the visible image grows with it), and
 * mixDistanceMapping turns that value back into metres for the label. The default position 133 is
 * 1.6 m; 8 is 0.2 m, 143 is 3.6 m.
 */
package com.dalvitro.previewmodule.dual;

public final class DualCommonUtils {

    /** Slider positions per inverse metre. */
    public static final float POSITIONS_PER_INVERSE_METRE = 28.8f;
    /** The position that stands for an endless distance. */
    public static final float INFINITY_POSITION = 151f;

    private DualCommonUtils() {
    }

    /** Slider position -> inverse distance (1/m). */
    public static float mixDistanceFormula(float position) {
        return (INFINITY_POSITION - position) / POSITIONS_PER_INVERSE_METRE;
    }

    /** Inverse distance (1/m) -> metres. */
    public static float mixDistanceMapping(float inverseDistance) {
        return inverseDistance > 0 ? 1f / inverseDistance : Float.POSITIVE_INFINITY;
    }
}
