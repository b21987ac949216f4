/*
 * Draws the album's thumbnails (grid cells, album covers, the info panel picture); the host app
 * supplies it through the selection spec.
 */
package spec;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadThumbnail(Context context, ImageView imageView, Uri uri, int size);

    void loadThumbnail(Context context, ImageView imageView, Bitmap bitmap, int size);

    void loadGifThumbnail(Context context, ImageView imageView, Uri uri);

    void loadThumbnailByFilePath(Context context, ImageView imageView, String path, int size);
}
