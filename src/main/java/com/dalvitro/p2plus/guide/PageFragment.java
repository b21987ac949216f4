/*
 * One page of the guide pager: shows the layout whose id PageFrameLayout.setupPages put into the
 * arguments under "layoutId" (the "index" and "count" arguments are carried but not drawn).
 */
package com.dalvitro.p2plus.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class PageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = requireArguments().getInt("layoutId");
        return inflater.inflate(layoutId, container, false);
    }
}
