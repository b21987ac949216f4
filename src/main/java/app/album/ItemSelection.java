/*
 * Keeps the user's selected Items in an insertion-ordered set and tracks in mediaState whether the
 * selection holds images, videos or both. addItem and removeItem update mediaState step by step as
 * items come and go. The filtered getters read mediaTypes from the shared selection spec on every
 * call, so they follow changes to it. items is dereferenced by every method, so it must be
 * assigned before any of them runs.
 */
package app.album;

import android.content.Context;
import android.net.Uri;

import com.branomex.album.MimeType;
import com.branomex.album.internal.entity.Item;

import com.branomex.album.util.GetFilePathFromUri;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import spec.SelectionSpecHolder;

/**
 * Maintains a list of selected {@link Item}s.
 */
public final class ItemSelection {

    public final Context context;
    public LinkedHashSet<Item> items;

    //Item collection mode: 0 none, 1 images, 2 videos, 3 images and videos
    public int mediaState = 0;   //Initial State

    public ItemSelection(Context context) {
        this.context = context;
    }

    public final ArrayList<String> getPaths() {
        ArrayList<String> _items = new ArrayList<>();

        // Paths come out in selection order, one per item, with no filtering by media type.
        for (Item item : items) {
            Uri uri = item.uri;
            String path = GetFilePathFromUri.getFileAbsolutePath(context, uri);
            _items.add(path);
        }

        return _items;
    }

    public final List<Uri> getFilteredUris() {
        int fil = SelectionSpecHolder.instance.mediaTypes;

        // Filtering applies only when mediaTypes equals exactly one bit: 4 keeps PDFs, 2 keeps
        // videos and 1 keeps images. Any combination, such as 3, returns every selected uri.
        if (fil == (1 << 2)) {
            return (List<Uri>) items.stream().filter(new MediaTypeFilter(0)).map(new StreamMapper(0)).collect(Collectors.toList());
        } else if (fil == (1 << 1)) {
            return (List<Uri>) items.stream().filter(new MediaTypeFilter(1)).map(new StreamMapper(0)).collect(Collectors.toList());
        } else if (fil == (1 << 0)) {
            return (List<Uri>) items.stream().filter(new MediaTypeFilter(2)).map(new StreamMapper(0)).collect(Collectors.toList());
        } else {
            return (List<Uri>) items.stream().map(new StreamMapper(0)).collect(Collectors.toList());
        }
    }

    public final void clear() {
        // An empty selection is left as it is, including its mediaState.
        if (items.size() != 0) {
            items.clear();
            mediaState = 0;
        }
    }

    public final int getFilteredCount() {
        int fil = SelectionSpecHolder.instance.mediaTypes;

        // Uses the same single-bit test as getFilteredUris, so the count always matches the size
        // of that list.
        if (fil == (1 << 2)) {
            return (int) (items.stream().filter(new MediaTypeFilter(0)).count());
        } else if (fil == (1 << 1)) {
            return (int) (items.stream().filter(new MediaTypeFilter(1)).count());
        } else if (fil == (1 << 0)) {
            return (int) (items.stream().filter(new MediaTypeFilter(2)).count());
        } else {
            return items.size();
        }
    }

    public final void setItems(ArrayList<Item> collection) {
        // The media state is reset, then set from the images and videos given
        if (collection.size() == 0) {
            mediaState = 0;
        } else {
            mediaState = 0;
            for (Item item : collection) {
                mediaState |= MimeType.isImage(item.mimeType) ? 1 : MimeType.isVideo(item.mimeType) ? 2 : 0;
            }
        }
        // Clearing before addAll replaces the selection instead of merging it. Equal items in the
        // collection collapse into one set element.
        items.clear();
        items.addAll(collection);
    }

    public final void addItem(Item item) {
        // add returns false for an item already in the set, so a repeat adds nothing and leaves
        // mediaState unchanged.
        if (items.add(item)) {
            //Check type
            if (mediaState == 0) {
                // States only move upward here: adding an image and then a video gives 1 and then
                // 3. An item that is neither an image nor a video leaves the state unchanged.
                if (MimeType.isImage(item.mimeType)) {
                    mediaState = 1;
                } else if (MimeType.isVideo(item.mimeType)) {
                    mediaState = 2;
                }
            } else if (mediaState == 1) {
                if (MimeType.isVideo(item.mimeType)) {
                    mediaState = 3;
                }
            } else if (mediaState == 2) {
                if (MimeType.isImage(item.mimeType)) {
                    mediaState = 3;
                }
            }
        }
    }

    public final void removeItem(Item item) {
        if (items.remove(item)) {
            //Check type
            if (items.size() == 0) {
                mediaState = 0;
            } else if (mediaState == 3) {
                // Only state 3 is recomputed from the remaining items; states 1 and 2 stay as they
                // are unless the set empties. Example: with an image and a video selected (3),
                // removing the video leaves a scan that finds only the image and sets 1.
                boolean hasImage = false;
                boolean hasVideo = false;
                for (Item originItem : items) {
                    if (MimeType.isImage(originItem.mimeType) && !hasImage) {
                        hasImage = true;
                    }
                    if (MimeType.isVideo(originItem.mimeType) && !hasVideo) {
                        hasVideo = true;
                    }
                }

                if (hasImage && hasVideo) {
                    mediaState = 3;
                } else if (hasImage) {
                    mediaState = 1;
                } else if (hasVideo) {
                    mediaState = 2;
                }
            }
        }
    }
}
