/*
 * Binds the cursor rows of an album into a grid of date headers and media cells, and fills in
 * thumbnails, type badges, video duration and check state from the shared ItemSelection. Cell
 * clicks come back through the MediaGrid listener callbacks, which either open a preview or toggle
 * selection. Toggling goes through canAddItem, which enforces the selection limit and shows a
 * toast when it is reached. A long press switches the whole grid into selection mode. Attaching
 * the adapter to a grid installs the span lookup that widens headers. PDF thumbnails missing from
 * the bitmap cache load in the background, and that work is cancelled when the cell leaves the
 * window.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branomex.album.MimeType;
import com.branomex.album.R;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.adapter.AlbumMediaAdapter$CheckStateListener;
import com.branomex.album.internal.ui.adapter.AlbumMediaAdapter$OnMediaClickListener;
import com.branomex.album.internal.ui.widget.CheckView;
import com.branomex.album.internal.ui.widget.MediaGrid;

import config.AppConfigHolder;
import config.SelectionSpec;
import grid.PreBindInfo;
import message.IncapableCause;
import app.album.ItemSelection;
import thumbnail.BitmapCache;
import thumbnail.BitmapLruCache;
import thumbnail.PdfThumbnailLoader;
import thumbnail.ThumbnailTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/** RecyclerViewAdapter for displaying entire albums. */
public final class AlbumMediaAdapter extends CursorRecyclerAdapter
    implements MediaGrid.OnMediaGridClickListener {
  /**
   * Shared selection; the order of its item list sets the numbers shown on countable check views,
   * and its size is compared with maxSelectable.
   */
  public final ItemSelection selectedItemCollection;

  /**
   * Global selection spec captured at construction; its countable and previewEnabled flags decide
   * the numbering and what a tap does.
   */
  public final SelectionSpec config;
  public AlbumMediaAdapter$CheckStateListener checkStateListener;
  public AlbumMediaAdapter$OnMediaClickListener mediaClickListener;
  /**
   * While this is false, every bind hides the check views; only onThumbnailLongClicked sets it,
   * and nothing here sets it back.
   */
  public boolean inSelectionMode = false;

  public AlbumMediaAdapter(ItemSelection selectedItemCollection) {
      config = AppConfigHolder.selectionSpec;
      this.selectedItemCollection = selectedItemCollection;
      MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
  }

  @Override
  public int getItemType(Cursor cursor) {
    // The cursor row decides the view type; onCreateViewHolder builds holders only for
    // VIEW_TYPE_ALBUM_DATE and VIEW_TYPE_MEDIA_GRID_ITEM and returns null for any other value.
    return Item.viewType(cursor);
  }

  /** View type of a date header row. */
  static final int VIEW_TYPE_ALBUM_DATE = 4;

  /** View type of a media grid item. */
  static final int VIEW_TYPE_MEDIA_GRID_ITEM = 2;

  @Override
  public void bindCursor(RecyclerView.ViewHolder holder, Cursor cursor, int position) {
    // Holders are told apart by class, which matches what onCreateViewHolder built for each view
    // type.
    if (holder instanceof PhotoDateViewHolder) {
      PhotoDateViewHolder dateViewHolder = (PhotoDateViewHolder) holder;
      // The header shows the raw date_modified string of the row, with no formatting.
      String date_modify = cursor.getString(cursor.getColumnIndex("date_modified"));
      dateViewHolder.dateText.setText(date_modify);
    } else if (holder instanceof MediaGridViewHolder) {
      MediaGridViewHolder gridViewHolder = (MediaGridViewHolder) holder;
      final Item item = Item.fromCursor(cursor);
      MediaGrid mediaGrid = gridViewHolder.mediaGrid;
      // A new PreBindInfo on every bind carries the countable flag and the current holder into the
      // cell, replacing whatever a recycled cell held for its previous position.
      PreBindInfo preBindInfo = new PreBindInfo();
      preBindInfo.countable = config.countable;
      preBindInfo.viewHolder = holder;
      mediaGrid.preBindInfo = preBindInfo;
      mediaGrid.item = item;
      mediaGrid.position = position;
      mediaGrid.gifTag.setVisibility(MimeType.isGif(item.mimeType) ? View.VISIBLE : View.GONE);
      // Check views show only in selection mode, so before the first long press no cell shows a
      // checkbox.
      mediaGrid.checkView.setVisibility(inSelectionMode ? View.VISIBLE : View.GONE);
      mediaGrid.checkView.setCountable(mediaGrid.preBindInfo.countable);
      if (MimeType.isGif(mediaGrid.item.mimeType)) {
        AppConfigHolder.selectionSpec.imageEngine
            .loadGifThumbnail(mediaGrid.getContext(), mediaGrid.thumbnail, mediaGrid.item.uri);
      } else if (MimeType.isPdf(mediaGrid.item.mimeType)) {
        // PDF thumbnails are cached by uri; missing ones are loaded by a background task
        PdfThumbnailLoader thumbnailLoader = PdfThumbnailLoader.getInstance();
        Context applicationContext = mediaGrid.getContext().getApplicationContext();
        ImageView imageView = mediaGrid.thumbnail;
        Uri uri = mediaGrid.item.uri;
        if (imageView != null && uri != null) {
          // The key is the uri string with "0" appended; the same key tags the ImageView and
          // indexes both the bitmap cache and the pending-task map, and onViewDetachedFromWindow
          // reads it back from the tag.
          String key = uri.toString() + "0";
          imageView.setTag(key);
          BitmapCache bitmapCache = (BitmapCache) thumbnailLoader.bitmapCache;
          Bitmap bitmap;
          // The lookup runs while holding the cache's lock, and a null LruCache counts as a miss.
          synchronized (bitmapCache) {
            LruCache lruCache = (BitmapLruCache) bitmapCache.lruCache;
            if (lruCache != null) {
              bitmap = (Bitmap) lruCache.get(key);
            } else {
              bitmap = null;
            }
          }
          if (bitmap != null) {
            AppConfigHolder.selectionSpec.imageEngine
                .loadThumbnail(applicationContext, imageView, bitmap, 10);
          } else {
            // On a miss the engine first loads straight from the uri; a ThumbnailTask is then
            // submitted and its Future stored under the key, so the detach handler can cancel it.
            AppConfigHolder.selectionSpec.imageEngine
                .loadThumbnail(applicationContext, imageView, uri, 10);
            ThumbnailTask task =
                new ThumbnailTask(thumbnailLoader, applicationContext, uri, key, imageView);
            Future future = ((ExecutorService) thumbnailLoader.executor).submit(task);
            ((HashMap) thumbnailLoader.pendingTasks).put(key, future);
          }
        }
      } else {
        AppConfigHolder.selectionSpec.imageEngine.loadThumbnailByFilePath(
            mediaGrid.getContext(), mediaGrid.thumbnail, mediaGrid.item.getFilePath(), 10);
      }
      // Both branches set the PDF badge because a recycled cell may still show the badge of its
      // previous item.
      if (MimeType.isPdf(mediaGrid.item.mimeType)) {
        mediaGrid.pdfTag.setVisibility(View.VISIBLE);
      } else {
        mediaGrid.pdfTag.setVisibility(View.GONE);
      }
      if (MimeType.isVideo(mediaGrid.item.mimeType)) {
        mediaGrid.videoIcon.setVisibility(View.VISIBLE);
        // This reads the cell's own spec, not the adapter's config field.
        if (mediaGrid.spec.showVideoDuration) {
          mediaGrid.videoDuration.setVisibility(View.VISIBLE);
          Item media = mediaGrid.item;
          long duration = media.duration;
          long durationMillis = 0L;
          // The stored duration is in milliseconds and is rounded to whole seconds, so 95,600 ms
          // becomes 95.6, rounds to 96 and is shown as "01:36".
          if (duration > 0L) {
            mediaGrid.videoDuration.setText(
                DateUtils.formatElapsedTime(Math.round(duration / 1000.0F)));
          } else {
            // no duration in the media store, read it from the file
            TextView durationText = mediaGrid.videoDuration;
            String path = media.getFilePath();
            // Any failure while reading the file, such as a bad path or a value that won't parse,
            // is printed and leaves durationMillis at 0, so the text reads "00:00".
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
              retriever.setDataSource(path);
              String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
              if (!TextUtils.isEmpty(value)) {
                durationMillis = Long.parseLong(value);
              }
            } catch (Throwable throwable) {
              throwable.printStackTrace();
            } finally {
              try {
                retriever.release();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
            durationText.setText(DateUtils.formatElapsedTime(Math.round(durationMillis / 1000.0F)));
          }
        }
      } else {
        mediaGrid.videoDuration.setVisibility(View.GONE);
        mediaGrid.videoIcon.setVisibility(View.GONE);
      }
      // The adapter registers itself, so check and thumbnail clicks arrive in onCheckViewClicked,
      // onThumbnailClicked and onThumbnailLongClicked.
      gridViewHolder.mediaGrid.setOnMediaGridClickListener(this);

      if (config.countable) {
        // 1-based position in the selection, Integer.MIN_VALUE when not selected
        int index = new ArrayList<>(selectedItemCollection.items).indexOf(item);
        int checkedNum;
        if (index == -1) {
          checkedNum = Integer.MIN_VALUE;
        } else {
          checkedNum = index + 1;
        }
        if (checkedNum > 0) {
          gridViewHolder.mediaGrid.setCheckEnabled(true);
          gridViewHolder.mediaGrid.setCheckedNum(checkedNum);
        } else {
          // An unselected item meets a full selection: its check is disabled so no more items can
          // be added. With maxSelectable 3 and three items chosen, every other cell is disabled.
          if (selectedItemCollection.items.size() == AppConfigHolder.selectionSpec.maxSelectable) {
            gridViewHolder.mediaGrid.setCheckEnabled(false);
            gridViewHolder.mediaGrid.setCheckedNum(Integer.MIN_VALUE);
          } else {
            gridViewHolder.mediaGrid.setCheckEnabled(true);
            gridViewHolder.mediaGrid.setCheckedNum(checkedNum);
          }
        }
      } else {
        // Single-check mode covers the same three cases with a boolean instead of a number.
        boolean selected = selectedItemCollection.items.contains(item);
        if (selected) {
          gridViewHolder.mediaGrid.setCheckEnabled(true);
          gridViewHolder.mediaGrid.setChecked(true);
        } else if (selectedItemCollection.items.size() == AppConfigHolder.selectionSpec.maxSelectable) {
          gridViewHolder.mediaGrid.setCheckEnabled(false);
          gridViewHolder.mediaGrid.setChecked(false);
        } else {
          gridViewHolder.mediaGrid.setCheckEnabled(true);
          gridViewHolder.mediaGrid.setChecked(false);
        }
      }
    }

  }

  /**
   * Returns true when another item may be selected. When the selection already holds exactly
   * maxSelectable items, it builds an IncapableCause with the over-count message, shows that
   * message as a short toast through the given context and returns false. The message string comes
   * from the selection's own context, not from the argument.
   */
  public boolean canAddItem(Context context) {
    Context selectionContext = selectedItemCollection.context;
    int size = selectedItemCollection.items.size();
    int maxSelectable = AppConfigHolder.selectionSpec.maxSelectable;
    IncapableCause cause;
    if (size == maxSelectable) {
      String message;
      try {
        message = selectionContext.getString(R.string.error_over_count, Integer.valueOf(maxSelectable));
      } catch (Resources.NotFoundException | NoClassDefFoundError error) {
        message = selectionContext.getString(R.string.error_over_count, Integer.valueOf(maxSelectable));
      }
      cause = new IncapableCause(8);
      cause.message = message;
    } else {
      cause = null;
    }
    if (cause != null) {
      Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show();
    }
    return cause == null;
  }

  /**
   * Adds the item if it is absent or removes it if it is present, then notifies
   * checkStateListener. Countable mode rebinds every row, because removing one item renumbers all
   * later ones: removing #1 turns #2 and #3 into #1 and #2. Single-check mode rebinds only the
   * touched position and passes "Album_" plus that position as the payload.
   */
  public void toggleSelection(Item item, RecyclerView.ViewHolder viewHolder, int position) {
    if (config.countable) {
      int checkedNum = new ArrayList<>(selectedItemCollection.items).indexOf(item);
      if (checkedNum == -1) {
        checkedNum = Integer.MIN_VALUE;
      } else {
        checkedNum++;
      }
      if (checkedNum == Integer.MIN_VALUE) {
        // Additions go through canAddItem, so a full selection shows the toast and leaves the
        // selection as it was.
        if (canAddItem(viewHolder.itemView.getContext())) {
          selectedItemCollection.addItem(item);
          notifyDataSetChanged();
          if (checkStateListener != null) {
            checkStateListener.onUpdate();
          }
        }
      } else {
        selectedItemCollection.removeItem(item);
        notifyDataSetChanged();
        if (checkStateListener != null) {
          checkStateListener.onUpdate();
        }
      }
    } else {
      if (selectedItemCollection.items.contains(item)) {
        cursorValid = false;
        selectedItemCollection.removeItem(item);
        notifyItemChanged(position, "Album_" + position);

        if (checkStateListener != null) {
          checkStateListener.onUpdate();
        }
      } else {
        if (canAddItem(viewHolder.itemView.getContext())) {
          selectedItemCollection.addItem(item);
          notifyItemChanged(position, "Album_" + position);

          if (checkStateListener != null) {
            checkStateListener.onUpdate();
          }
        }
      }
    }
  }
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // Only a GridLayoutManager gets the lookup, and it must already be set on the RecyclerView
    // when the adapter is attached; otherwise headers take a single column.
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      ((GridLayoutManager) layoutManager).setSpanSizeLookup(
          new GridSpanSizeLookup(this, (GridLayoutManager) layoutManager));
    }
  }

  @Override
  public void onCheckViewClicked(CheckView checkView, Item item, RecyclerView.ViewHolder holder, int position) {
    toggleSelection(item, holder, position);
  }

  public void registerOnMediaClickListener(AlbumMediaAdapter$OnMediaClickListener listener) {
    this.mediaClickListener = listener;
  }

  @Override
  public void onThumbnailClicked(ImageView thumbnail, Item item, RecyclerView.ViewHolder holder, int position) {
    // With preview enabled, a tap opens the item through mediaClickListener, passing the holder's
    // current adapter position rather than the bound one. Without preview, a tap toggles selection
    // just as the check view does.
    if (config.previewEnabled) {
      if (mediaClickListener != null) {
        mediaClickListener.onMediaClick(null, item, holder.getAdapterPosition());
      }
    } else {
      toggleSelection(item, holder, position);
    }
  }

  @Override
  public void onThumbnailLongClicked(RecyclerView.ViewHolder holder) {
    // The first long press turns on selection mode for the whole grid, sets the spec's
    // showBottomBar flag and rebinds every row so that each cell shows its check view. Later
    // long presses do nothing.
    if (!inSelectionMode) {
      AppConfigHolder.selectionSpec.showBottomBar = true;
      inSelectionMode = true;
      this.notifyDataSetChanged();
      if (checkStateListener != null) {
        checkStateListener.onUpdate();
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates a header or a media cell according to the view type; the media cell's root view is
    // the MediaGrid itself, so it is cast and stored on the holder.
    View view = null;
    if (viewType == VIEW_TYPE_ALBUM_DATE) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_date_item, parent, false);
      return new PhotoDateViewHolder(view);
    }else if (viewType == VIEW_TYPE_MEDIA_GRID_ITEM) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_grid_item, parent, false);
      MediaGridViewHolder holder = new MediaGridViewHolder(view);
      holder.mediaGrid = (MediaGrid) view;
      return holder;
    }
    return null;
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    // When a PDF cell leaves the window, the Future stored under its tag key is cancelled with
    // interruption, so thumbnails that are off screen stop loading.
    if (holder instanceof MediaGridViewHolder) {
      MediaGridViewHolder gridViewHolder = (MediaGridViewHolder) holder;
      MediaGrid mediaGrid = gridViewHolder.mediaGrid;
      if (MimeType.isPdf(mediaGrid.item.mimeType)) {
        PdfThumbnailLoader thumbnailLoader = PdfThumbnailLoader.getInstance();
        Object tag = mediaGrid.thumbnail.getTag();
        // The tag is the key that bindCursor set on the thumbnail.
        String s = tag.toString();
        if (s != null) {
          HashMap pendingTasks = (HashMap) thumbnailLoader.pendingTasks;
          if (pendingTasks.containsKey(s)) {
            try {
              Future remove = (Future) pendingTasks.get(s);
              if (remove != null) {
                remove.cancel(true);
              }
            } catch (Exception exception) {
              exception.printStackTrace();
            }
          }
        }
      }
    }
  }
}
