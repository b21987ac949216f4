/*
 * Serves two separate roles over the same untyped fields. As a LoaderCallbacks it is bound to an
 * activity and loads one album's media through a MediaStore selection built from the shared
 * selection spec and the album id. It then passes the cursor to AlbumMediaCallbacks. Built with a
 * DiskCache and a CacheEntry, it acts instead as an edit handle: callbacks holds the cache,
 * contextRef the entry, and loaderManager one written flag per value. Each method casts the fields
 * to its own role, so an instance must stay in one role, and bind must run before loadAlbum and
 * the loader callbacks.
 */
package app.album;

import android.content.Context;
import android.database.Cursor;
import android.opengl.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.branomex.album.MimeType;
import com.branomex.album.internal.entity.Album;
import com.branomex.album.internal.model.AlbumMediaCollection$AlbumMediaCallbacks;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cache.CacheEntry;
import cache.DiskCache;
import loaders.AlbumMediaLoader;
import spec.SelectionSpec;
import spec.SelectionSpecHolder;

/**
 * Loader call back for loading photos and videos. The same fields also back an editor of a
 * {@link DiskCache} entry.
 */
public final class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {
  /** The load all. */
  public boolean loadAll;
  /** The callbacks; the owning cache when used as a cache editor. */
  public Object callbacks;
  /** The context ref; the cache entry when used as a cache editor. */
  public Object contextRef;
  /** The loader manager; the written flags when used as a cache editor. */
  public Object loaderManager;

  /**
   * Creates an editor for the given cache entry.
   *
   * @param cache the owning cache
   * @param entry the entry being edited
   */
  public AlbumMediaCollection(DiskCache cache, CacheEntry entry) {
    this.callbacks = cache;
    contextRef = entry;
    // A readable entry gets no flag array, so loaderManager is null in that case. Otherwise it
    // holds valueCount flags, all false at first.
    loaderManager = entry.readable ? null : new boolean[cache.valueCount];
  }

  /**
   * Writes into {@code out} a rotation about the Y axis taken from elements 8 and 10 of {@code matrix}.
   *
   * @param out    the 4x4 matrix to write
   * @param matrix the 4x4 source matrix
   */
  public static void extractYRotation(float[] out, float[] matrix) {
    // Starting from identity leaves every element except 0, 2, 8 and 10 at its identity value.
    // Dividing both components by their length normalises them: for matrix[8] = 3 and matrix[10] =
    // 4 the length is 5, so out[0] and out[10] become 0.8, out[2] 0.6 and out[8] -0.6.
    Matrix.setIdentityM(out, 0);
    float m10 = matrix[10];
    float m8 = matrix[8];
    float length = (float) Math.sqrt(m8 * m8 + m10 * m10);
    float cos = out[0] = matrix[10] / length;
    float sin = matrix[8];
    out[2] = sin / length;
    out[8] = -sin / length;
    out[10] = cos;
  }

  /**
   * Aborts the cache edit.
   *
   * @throws IOException if completing the edit fails
   */
  public void abort() throws IOException {
    // Hands this editor to DiskCache.completeEdit with false as the outcome flag.
    DiskCache.completeEdit((DiskCache) callbacks, this, false);
  }

  /**
   * Returns the file to write the entry's first value to.
   *
   * @return the file
   */
  public File getFile() {
    File file;
    // The cache object is the lock, so the editor check, the flag update and the file lookup
    // happen together with respect to other code synchronized on the cache.
    synchronized ((DiskCache) callbacks) {
      CacheEntry entry = (CacheEntry) contextRef;
      // An editor that is no longer the entry's current editor may not hand out files, so it fails
      // with IllegalStateException instead.
      if (entry.currentEditor != this) {
        throw new IllegalStateException();
      }
      // Only a non-readable entry has a flag array (see the constructor), so this check also keeps
      // the null field from being cast and indexed. Flag 0 records that value 0 was handed out for
      // writing.
      if (!entry.readable) {
        ((boolean[]) loaderManager)[0] = true;
      }
      // The dirty file is returned, and the cache directory is created if it is missing so that
      // the caller can open the file for writing.
      file = entry.dirtyFiles[0];
      ((DiskCache) callbacks).directory.mkdirs();
    }
    return file;
  }

  /**
   * Load album.
   *
   * @param album the album
   */
  public void loadAlbum(Album album) {
    SelectionSpecHolder.instance.logger.logD("AlbumMediaCollection", "load");
    Bundle args = new Bundle();
    // The album travels in the args bundle under "args_album", the key that onCreateLoader reads
    // back. Loader id 2 is the one also passed in release.
    args.putParcelable("args_album", album);
    ((LoaderManager) loaderManager).initLoader(2, args, this);
  }

  /**
   * Bind.
   *
   * @param context   the context
   * @param callbacks the callbacks
   * @param loadAll   the load all
   */
  public void bind(FragmentActivity context, AlbumMediaCollection$AlbumMediaCallbacks callbacks, boolean loadAll) {
    // Only a weak reference to the activity is kept, so a finished activity can be collected. The
    // loader callbacks then see null and return early.
    contextRef = new WeakReference<Context>(context);
    loaderManager = context.getSupportLoaderManager();
    this.callbacks = callbacks;
    this.loadAll = loadAll;
  }

  /**
   * On destroy.
   */
  public void release() {
    SelectionSpecHolder.instance.logger.logD("AlbumMediaCollection", "onDestroy");
    if (loaderManager != null) {
      ((LoaderManager) loaderManager).destroyLoader(2);
    }
    // Clearing callbacks drops the reference to the listener once the collection is released.
    callbacks = null;
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    SelectionSpec spec = SelectionSpecHolder.instance;
    spec.logger.logD("AlbumMediaCollection", "onCreateLoader");
    Context context = (Context) ((WeakReference) contextRef).get();
    if (context == null) {
      return null;
    }

    Album album = args.getParcelable("args_album");
    if (album == null) {
      return null;
    }

    // loadAll is read when the loader is created, so the new AlbumMediaLoader keeps the value that
    // was bound at that moment.
    final boolean loadAll = this.loadAll;

    List<String> list = new ArrayList<>();
    List<String> selectionArgs = new ArrayList<>();

    // The media type bits map to clauses as in the album loader: bit 0 images, bit 1 videos, bit 2
    // PDF, bit 3 GIF. Each clause is paired with one argument in the same order.
    int fil = spec.mediaTypes;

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
    selection.append("(").append(TextUtils.join(" OR ", list)).append(") AND " + MediaStore.MediaColumns.SIZE + ">0");

    if (!album.getId().contains(",")) {
      // If the current album is not 'All', then select only the items specific to the current bucket
      // id as specified in the Album
      if (!Album.ALBUM_ID_ALL.equals(album.getId())) {
        selection.append(" AND ").append("bucket_id").append("=?");
        selectionArgs.add(String.valueOf(album.getId()));
      }
    } else {
      // A comma separated id stands for several buckets
      selection.append(" AND (");

      // For id "12,34" this appends " AND (bucket_id=? OR bucket_id=?)" with the arguments "12"
      // and "34" after the media type arguments.
      String[] aa = album.getId().split(",");
      for (int i = 0; i < aa.length; i++) {
        selection.append("bucket_id=?");
        if (i + 1 != aa.length) {
          selection.append(" OR ");
        }
        selectionArgs.add(aa[i]);
      }

      selection.append(")");
    }

    SelectionSpecHolder.instance.logger.logD("AlbumMediaLoader", "AlbumMediaLoader: newInstance");
    return new AlbumMediaLoader(context, selection.toString(), selectionArgs.toArray(new String[0]), loadAll);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    SelectionSpecHolder.instance.logger.logD("AlbumMediaCollection", "onLoadFinished");
    // A cleared context means the activity is gone, so the cursor is not delivered.
    Context context = (Context) ((WeakReference) contextRef).get();
    if (context == null) {
      return;
    }
    ((AlbumMediaCollection$AlbumMediaCallbacks) callbacks).onAlbumMediaLoad(cursor);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    SelectionSpecHolder.instance.logger.logD("AlbumMediaCollection", "onLoaderReset");
    Context context = (Context) ((WeakReference) contextRef).get();
    if (context == null) {
      return;
    }
    ((AlbumMediaCollection$AlbumMediaCallbacks) callbacks).onAlbumMediaReset();
  }

  public AlbumMediaCollection() {}
}
