/*
 * The panels of the edit screen's bottom navigation; value is the panel's fragment tag.
 */
package com.dalvitro.previewmodule.base;

public enum SelectedTag {
    DUAL_MIX_MODE("dual_mix_mode"),
    FAKE_COLOR("fake_color"),
    PRO("pro");

    public final String value;

    SelectedTag(String value) {
        this.value = value;
    }
}
