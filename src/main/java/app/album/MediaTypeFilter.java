/*
 * Stream predicate over Items that keeps only those whose MIME type matches the single media kind
 * fixed by type. Each object is cast to Item, so a stream holding anything else fails with
 * ClassCastException.
 */
package app.album;

import com.branomex.album.MimeType;
import com.branomex.album.internal.entity.Item;

import java.util.function.Predicate;

public final class MediaTypeFilter implements Predicate {
    /** The type. */
    public final int type;

    /**
     * Instantiates a new media type filter.
     *
     * @param type 0 for PDF, 1 for video, anything else for image
     */
    public MediaTypeFilter(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object object) {
        switch (type) {
            case 0:
                return MimeType.isPdf(((Item) (object)).mimeType);

            case 1:
                return MimeType.isVideo(((Item) (object)).mimeType);

            default:
                return MimeType.isImage(((Item) (object)).mimeType);
        }
    }
}
