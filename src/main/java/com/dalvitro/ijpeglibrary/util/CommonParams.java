/*
 * Constants of the thermal JPEG format: the temperature unit a file's header names (the temperatures
 * inside are degrees Celsius whatever the unit; the unit is the one the pictures are shown in).
 */
package com.dalvitro.ijpeglibrary.util;

public class CommonParams {

    public enum TempUnit {
        UNIT_C((short) 0),
        UNIT_F((short) 1),
        UNIT_K((short) 2);

        private final short value;

        TempUnit(short value) {
            this.value = value;
        }

        public short getValue() {
            return value;
        }
    }
}
