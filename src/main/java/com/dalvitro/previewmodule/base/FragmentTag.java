/*
 * A panel of the edit screen's bottom navigation together with its tag.
 */
package com.dalvitro.previewmodule.base;

import androidx.fragment.app.Fragment;

public class FragmentTag {
    public SelectedTag tag;
    public Fragment fragment;
}
