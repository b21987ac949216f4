/*
 * Builds and runs a MediaStore album query through the androidx loader framework. onCreateLoader
 * turns the shared selection spec's media type bits and folder list into a WHERE clause with
 * matching arguments, and stamps the new AlbumLoader with the current loaderId. onLoadFinished
 * hands the first cursor after each creation, with that id, to the album callbacks, and
 * onLoaderReset forwards resets. contextRef and callbacks must be set before the loader starts.
 * Once the context has been collected, every callback does nothing.
 */
package app.album;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.branomex.album.MimeType;
import com.branomex.album.internal.model.AlbumCollection$AlbumCallbacks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import loaders.AlbumLoader;
import query.MediaQuery;
import spec.SelectionSpec;
import spec.SelectionSpecHolder;

/**
 * Loader call back for loading albums.
 */
public final class AlbumLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
  /** The loader id; also the row of the album list shown, the first ("all") at start. */
  public int loaderId = 0;
  /** The context ref. */
  public WeakReference<Context> contextRef;
  /** The loader. */
  public AlbumLoader loader;
  /** The callbacks. */
  public AlbumCollection$AlbumCallbacks callbacks;
  /** The loader manager. */
  public LoaderManager loaderManager;
  /** The delivered. */
  public boolean delivered;

  /** Starts loading the album list (loader 1). */
  public void loadAlbums() {
    loaderManager.initLoader(1, null, this);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    Context context = contextRef.get();
    if (context == null) {
      return null;
    }
    // ensure only valid cursors are delivered by resetting flag
    delivered = false;
    // loaderId is read here and stored on the new loader, so onLoadFinished reports the id in
    // force when this loader was created, even if the field changes later.
    int currentLoaderId = loaderId;

    SelectionSpec spec = SelectionSpecHolder.instance;
    int fil = spec.mediaTypes;

    List<String> selectionArgs = new ArrayList<>();
    List<String> list = new ArrayList<>();

    // Each set bit of mediaTypes adds one clause and one argument in the same order, keeping the
    // placeholders and selectionArgs aligned: bit 0 images, bit 1 videos, bit 2 the PDF MIME type,
    // bit 3 the GIF MIME type. For mediaTypes 3 the clause becomes "(media_type=? OR
    // media_type=?)" with the image and video type codes.
    if ((fil & (1 << 0)) != 0) {
      list.add(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
      selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
    }

    if ((fil & (1 << 1)) != 0) {
      list.add(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
      selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
    }

    if ((fil & (1 << 2)) != 0) {
      list.add(MediaStore.Files.FileColumns.MIME_TYPE + "=?");
      selectionArgs.add(MimeType.PDF.toString());
    }

    if ((fil & (1 << 3)) != 0) {
      list.add(MediaStore.Files.FileColumns.MIME_TYPE + "=?");
      selectionArgs.add(MimeType.GIF.toString());
    }

    StringBuilder selection = new StringBuilder();
    // The type clauses are OR-ed inside parentheses so that the trailing size check applies to all
    // of them and drops zero-size rows.
    selection.append("(").append(TextUtils.join(" OR ", list)).append(") AND " + MediaStore.MediaColumns.SIZE + ">0");

    // Restrict to the configured folders unless folder filtering is turned off
    String[] folders = spec.folders;
    if (folders != null && folders.length != 0 && !spec.ignoreFolders) {
      selection.append(" AND (");

      // For folders {"Camera", "Download"} this appends " AND (bucket_display_name=? OR
      // bucket_display_name=?)" and adds both names after the media type arguments.
      for (int i = 0; i < folders.length; i++) {
        selection.append("bucket_display_name=?");
        if (i + 1 != folders.length) {
          selection.append(" OR ");
        }
        selectionArgs.add(folders[i]);
      }

      selection.append(")");
    }

    AlbumLoader albumLoader = new AlbumLoader(context, MediaQuery.queryUri, MediaQuery.projection,
        selection.toString(), selectionArgs.toArray(new String[0]));
    albumLoader.loaderId = currentLoaderId;
    loader = albumLoader;
    return albumLoader;
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
    Context context = contextRef.get();
    // Only the first cursor after each onCreateLoader gets through. Later deliveries are dropped
    // until a new loader is created.
    if (context == null || delivered) {
      return;
    }
    delivered = true;

    callbacks.onAlbumLoad(data, this.loader.loaderId);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    Context context = contextRef.get();
    if (context == null) {
      return;
    }
    callbacks.onAlbumReset();
  }
}
