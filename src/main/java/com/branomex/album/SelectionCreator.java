/*
 * The album's selection creator (the picker): made with the Album that opens it and the type bits
 * to offer, it sets the album's one configuration to a picker's (the types, a count label on the
 * finish card, no folder list, no key control), lets the caller fill the rest through
 * selectionSpec, and start opens the album grid for a result. The picked files reach the caller
 * through the spec's onSelectedListener.
 */
package com.branomex.album;

import android.app.Activity;
import android.content.Intent;

import com.branomex.album.ui.AlbumActivity;

import y3.SelectionSpec;

public final class SelectionCreator {
    public final Album album;
    public final SelectionSpec selectionSpec = albumconfig.AppConfigHolder.spec;

    public SelectionCreator(Album album, int[] mimeTypeValues) {
        this.album = album;
        int types = 0;
        for (int value : mimeTypeValues) {
            types |= value;
        }
        selectionSpec.reset();
        selectionSpec.enabled = true;
        selectionSpec.mediaTypes = types;
        selectionSpec.selectAllType = types;
        selectionSpec.availableTypes = types;
        selectionSpec.keyControlMode = false;
        selectionSpec.zoomEnabled = false;
        selectionSpec.showRightButton = false;
        selectionSpec.delayLoad = false;
        selectionSpec.showAlbumPath = false;
        selectionSpec.ignoreFolders = false;
        selectionSpec.showCountLabel = true;
        selectionSpec.previewOnly = false;
        selectionSpec.detailEnabled = false;
        selectionSpec.reportEnabled = false;
        selectionSpec.refreshListener = null;
        selectionSpec.imageDetailListener = null;
        selectionSpec.imageDetailRefreshListener = null;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        selectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    public void start(int requestCode) {
        Activity activity = album.activity;
        selectionSpec.showBottomBar = selectionSpec.selectionMode == 1;
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class), requestCode);
    }
}
