/*
 * Forwards a confirmed single tap on the zoomable preview image to the fragment's interaction
 * listener, and does nothing when none is set.
 */
package com.branomex.album.internal.ui;

import com.branomex.album.listener.OnFragmentInteractionListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class PreviewSingleTapListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {

    public final PreviewItemFragment fragment;

    public PreviewSingleTapListener(PreviewItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleTapConfirmed() {
        // Read at tap time, so a listener set or cleared after construction is still honoured.
        OnFragmentInteractionListener listener = this.fragment.listener;
        if (listener != null) {
            listener.onClick();
        }
    }
}
