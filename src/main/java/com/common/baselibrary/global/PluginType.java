/*
 * The camera families the home page tells apart when a module is plugged in.
 */
package com.common.baselibrary.global;

public enum PluginType {
    NONE(0), P1(1), P2(2), P2L(3), P3(4), P4(5);

    private final int value;

    PluginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
