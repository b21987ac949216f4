/*
 * Carries the preview fragment to the dual capture's save callback (DualCaptureSaveCallback), which
 * reads the fragment's measurements and settings when the capture buffer comes.
 */
package com.dalvitro.previewmodule;

public final class FragmentHolder {

    public final UsbIRFragment fragment;

    public FragmentHolder(UsbIRFragment fragment) {
        this.fragment = fragment;
    }
}
