/*
 * Draws a full-size picture on a preview page at the given size; the host app supplies it through
 * the selection spec.
 */
package spec;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadGifImage(Context context, int width, int height, ImageView imageView, Uri uri);
}
