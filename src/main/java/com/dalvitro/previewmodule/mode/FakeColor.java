/*
 * What the palette panel is opened for: isDual is set for the dual-light camera, whose palette is
 * kept under its own setting.
 */
package com.dalvitro.previewmodule.mode;

import java.io.Serializable;

public class FakeColor implements Serializable {

    public boolean isDual;

    public FakeColor() {
    }

    public FakeColor(boolean isDual) {
        this.isDual = isDual;
    }
}
