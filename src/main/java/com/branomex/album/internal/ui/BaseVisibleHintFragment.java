/*
 * Turns lifecycle and visibility-hint changes into onFragmentShown and onFragmentHidden calls.
 * viewReady is true only between onViewCreated and onDestroyView. visibleNotified records that
 * shown was last reported, so hidden fires only after a shown, and a true hint does not repeat
 * shown while it is still set.
 */
package com.branomex.album.internal.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A fragment which can be aware of visibility of itself by calling
 * {@link Fragment#setUserVisibleHint(boolean)} and {@link Fragment#getUserVisibleHint()}
 * <p>
 * Subclasses must implement {@link #onFragmentShown()} and
 * {@link #onFragmentHidden()} to handle the visibility hint change
 */
public abstract class BaseVisibleHintFragment extends Fragment {

    public boolean viewReady;
    public boolean visibleNotified;

    @Override
    public final void onDestroyView() {
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume reports shown whenever the hint is true, even when visibleNotified is already
        // set, so every resume of a visible fragment calls onFragmentShown again.
        if (getUserVisibleHint()) {
            onFragmentShown();
            visibleNotified = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A true hint that arrives before the view exists is not reported here; the next onResume
        // reports it instead.
        if (isVisibleToUser && viewReady && !visibleNotified) {
            onFragmentShown();
            visibleNotified = true;
        }

        if (!isVisibleToUser && visibleNotified) {
            onFragmentHidden();
            visibleNotified = false;
        }
    }

    public abstract void onFragmentShown();

    public abstract void onFragmentHidden();
}
