/*
 * The album's preview: pages through the files of the album it was opened with (extra_album),
 * starting at the file tapped (extra_item). The pages come from the same media rows as the grid,
 * date rows left out; after a rename, and back from another screen (the detail screen renames the
 * file itself), the rows are read again and the page stays on the same file.
 * A single tap on a picture shows or hides the bars.
 */
package com.branomex.album.internal.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.branomex.album.internal.entity.Album;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.model.AlbumMediaCollection$AlbumMediaCallbacks;

import java.util.ArrayList;
import java.util.List;

import app.album.AlbumMediaCollection;

public class AlbumPreviewActivity extends BasePreviewActivity implements AlbumMediaCollection$AlbumMediaCallbacks {
    public final AlbumMediaCollection collection = new AlbumMediaCollection();
    public Album album;
    /** The file to show when the rows arrive: the one tapped, later the one shown. */
    public Item startItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        album = getIntent().getParcelableExtra("extra_album");
        startItem = getIntent().getParcelableExtra("extra_item");
        if (album == null) {
            finish();
            return;
        }
        collection.bind(this, this, true);
        collection.loadAlbum(album);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        refreshContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        collection.release();
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        List<Item> items = new ArrayList<>();
        if (cursor != null && !cursor.isClosed()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                if (cursor.moveToPosition(i) && Item.viewType(cursor) == Item.VIEW_TYPE_MEDIA) {
                    items.add(Item.fromCursor(cursor));
                }
            }
        }
        pagerAdapter.items.clear();
        pagerAdapter.items.addAll(items);
        pagerAdapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            return;
        }
        int index = startItem == null ? -1 : items.indexOf(startItem);
        if (index < 0) {
            index = Math.max(0, Math.min(currentIndex, items.size() - 1));
        }
        pager.setCurrentItem(index, false);
        currentIndex = index;
        updateItem(items.get(index));
    }

    @Override
    public void onAlbumMediaReset() {
    }

    /** Reads the album's rows again and stays on the file shown. */
    @Override
    public void refreshContent() {
        if (currentIndex >= 0 && currentIndex < pagerAdapter.items.size()) {
            startItem = pagerAdapter.items.get(currentIndex);
        }
        collection.release();
        collection.bind(this, this, true);
        collection.loadAlbum(album);
    }

    /** A single tap on a picture shows or hides the bars. */
    @Override
    public void onClick() {
        View topBar = findViewById(com.branomex.album.R.id.pre_top_bar);
        boolean show = topBar.getVisibility() != View.VISIBLE;
        topBar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!config.isPreviewOnly() && !config.keyControlMode) {
            bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
