/*
 * The host app's picture drawing for the album: thumbnails and full-size pictures decoded from the
 * files (down-sampled to the size asked for), video thumbnails from the video's frame, and a plain
 * placeholder colour when a file cannot be decoded. Made by the feedback centre for its picker, it
 * also hands the album's picker callbacks to that screen: the picked files, and the preview's edit
 * and report buttons (which only log there).
 */
package feedback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import com.branomex.album.MimeType;
import com.branomex.album.listener.OnImageEditListener;
import com.branomex.album.listener.OnImageReportListener;
import com.branomex.album.listener.OnSelectedListener;
import com.dalvitro.settingmodule.help.FeedBackCenterActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import spec.ImageEngine;
import spec.ImageLoader;

public class AlbumImageLoader implements ImageEngine, ImageLoader, OnSelectedListener, OnImageEditListener,
        OnImageReportListener {
    /** Thumbnails are decoded to about this many pixels a side. */
    private static final int THUMBNAIL_SIZE = 256;
    /**
     * The grey shown by show() whenever no bitmap could be produced.
     */
    private static final int PLACEHOLDER = Color.rgb(0x60, 0x60, 0x60);

    /**
     * The three album callbacks cast this to FeedBackCenterActivity, so any other Context fails
     * there with a ClassCastException.
     */
    public final Context context;

    public AlbumImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadThumbnail(Context context, ImageView imageView, Uri uri, int size) {
        // The size argument is not used; every thumbnail from a Uri is down-sampled toward
        // THUMBNAIL_SIZE on both sides.
        show(imageView, decode(context, uri, THUMBNAIL_SIZE, THUMBNAIL_SIZE));
    }

    @Override
    public void loadThumbnail(Context context, ImageView imageView, Bitmap bitmap, int size) {
        show(imageView, bitmap);
    }

    @Override
    public void loadGifThumbnail(Context context, ImageView imageView, Uri uri) {
        // BitmapFactory decodes only one still frame of a GIF, so no animation plays.
        show(imageView, decode(context, uri, THUMBNAIL_SIZE, THUMBNAIL_SIZE));
    }

    @Override
    public void loadThumbnailByFilePath(Context context, ImageView imageView, String path, int size) {
        Bitmap bitmap = null;
        if (path != null) {
            // The kind is chosen from the file name. Videos show a frame, images go through a
            // bounds-then-decode pass, and anything else leaves bitmap null, which shows the
            // placeholder.
            String mime = MimeType.ofFileName(path);
            if (MimeType.isVideo(mime)) {
                bitmap = videoFrame(path);
            } else if (MimeType.isImage(mime)) {
                BitmapFactory.Options options = bounds(path);
                options.inSampleSize = sampleSize(options, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
                // The bounds pass set inJustDecodeBounds, which must be cleared before the real
                // decode; otherwise no pixels are returned.
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(path, options);
            }
        }
        show(imageView, bitmap);
    }

    @Override
    public void loadImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        // width and height are only lower bounds for down-sampling, so the decoded bitmap may be
        // larger than the view.
        show(imageView, decode(context, uri, width, height));
    }

    @Override
    public void loadGifImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        show(imageView, decode(context, uri, width, height));
    }

    @Override
    public void onSelected(Activity activity, List<Uri> uriList, List<String> pathList) {
        FeedBackCenterActivity.onImagesSelected((FeedBackCenterActivity) context, activity, uriList, pathList);
    }

    @Override
    public void onImageEdit(ArrayList<Uri> uriList, String path) {
        FeedBackCenterActivity.onImageEdit((FeedBackCenterActivity) context, path);
    }

    @Override
    public void onImageReport(ArrayList<Uri> uriList, String path) {
        FeedBackCenterActivity.onImageReport((FeedBackCenterActivity) context, path);
    }

    private static void show(ImageView imageView, Bitmap bitmap) {
        // A missing view is ignored, so a recycled or null target never throws.
        if (imageView == null) {
            return;
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(new ColorDrawable(PLACEHOLDER));
        }
    }

    /**
     * Any failure, including an unreadable Uri or a bad image, yields null and therefore the
     * placeholder.
     */
    private static Bitmap decode(Context context, Uri uri, int width, int height) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            // The first stream was used up by the bounds pass, so the Uri is opened a second time
            // for the pixel decode.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        // Doubles the sample while halving once more still keeps both sides at or above the
        // target. For example, a 4000x3000 image with target 256 goes 1→2→4→8 and stops at 8,
        // because 4000/16=250 is below 256, which gives about 500x375. Math.max(1, …) keeps a zero
        // target from looping forever; a failed bounds pass (outWidth -1) returns 1.
        while (options.outWidth / (sample * 2) >= Math.max(1, width)
                && options.outHeight / (sample * 2) >= Math.max(1, height)) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap videoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The no-argument call picks any representative frame; setDataSource failures return
            // null.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // The retriever is released on every path, and errors from release are swallowed
                // so they never replace the result.
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
}
