/*
 * Shows one preview item, choosing the view by its MIME type. Videos play through a PlayerView
 * whose media source reads the item uri via the shared cache in PreviewMediaUtils.cache. PDFs load
 * into the PDF view, and every other type is drawn in a zoomable image view by the configured
 * image loader. onViewCreated reads the item and builds the matching view, onResume restarts video
 * or reloads the image, onPause pauses a playing video, and onDestroyView releases the player and
 * drops references. When zoom is enabled, the fragment registers with the host BasePreviewActivity
 * so that key presses reach keyEvent, which steps the image scale through zoomImage.
 */
package com.branomex.album.internal.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.album.PreviewMediaUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Clock;
import com.branomex.album.MimeType;
import com.branomex.album.R;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.widget.CustomImageViewTouch;
import com.branomex.album.listener.FragmentKeyEventListener;
import com.branomex.album.listener.OnFragmentInteractionListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

import config.AppConfigHolder;

/**
 * Fragment for displaying single preview item
 */
public class PreviewItemFragment extends Fragment implements FragmentKeyEventListener {
    /**
     * Read from the arguments in onViewCreated and cleared in onDestroyView, which is why the
     * later lifecycle callbacks check it for null.
     */
    public Item item;
    public PlayerView playerView;
    /**
     * Set only for video items; it stays null for other types and is nulled again after
     * onDestroyView releases it.
     */
    public SimpleExoPlayer player;
    /**
     * Set only for items that are neither video nor PDF; zoomImage assumes it is set whenever the
     * item is an image.
     */
    public CustomImageViewTouch imageView;
    public PDFView pdfView;
    public OnFragmentInteractionListener listener;
    /**
     * Last target scale computed by zoomImage; 1 is the unzoomed floor.
     */
    public float scaleRate = 1.0f;

    /**
     * Steps the scale by one from the view's current scale, clamps it to the range from 1 to the
     * view's maximum, then zooms around the view's center. Example: at scale 2.0 with maximum 3.0,
     * zooming in targets 3.0. Zooming out from 1.5 gives 0.5, which is raised to 1. Items that are
     * not images are ignored.
     */
    public final void zoomImage(boolean bIsZoomIn) {
        if (MimeType.isImage(item.mimeType)) {
            scaleRate = imageView.getScale();
            if (bIsZoomIn) {
                scaleRate += 1.0f;//这里是用以控制每次画面被放大多少值
                if (scaleRate > imageView.getMaxScale()) {
                    scaleRate = imageView.getMaxScale();
                }
            } else {
                scaleRate -= 1.0f;
                if (scaleRate < 1) {
                    scaleRate = 1;
                }
            }
            AppConfigHolder.selectionSpec.logger.logD("PreviewItemFragment", "scaleRate: " + scaleRate + " getMaxScale=" + imageView.getMaxScale() +
                    " getScale=" + imageView.getScale() + " getBaseScale=" + imageView.getBaseScale());
            PointF center = imageView.getCenter();
            imageView.zoomTo(scaleRate, center.x, center.y, 300L);
        }
    }

    /**
     * Acts only when zoom is enabled. On the device named "Android_Tempera", MENU zooms in and
     * BACK zooms out; on every other device, DPAD_UP zooms in and DPAD_DOWN zooms out. All other
     * keys are ignored. The fragment becomes the activity's keyEventListener in onResume.
     */
    @Override
    public final void keyEvent(KeyEvent event) {
        if (AppConfigHolder.selectionSpec.deviceType.equals("Android_Tempera")) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                if (AppConfigHolder.selectionSpec.zoomEnabled) { zoomImage(true); }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (AppConfigHolder.selectionSpec.zoomEnabled) { zoomImage(false); }
            }
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (AppConfigHolder.selectionSpec.zoomEnabled) { zoomImage(true); }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (AppConfigHolder.selectionSpec.zoomEnabled) { zoomImage(false); }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The host must implement OnFragmentInteractionListener; any other context fails at attach
        // with a RuntimeException.
        super.onAttach(context);
        AppConfigHolder.selectionSpec.logger.logD("PreviewItemFragment", "onAttach: " + this);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " +
                    "OnFragmentInteractionListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfigHolder.selectionSpec.logger.logD("PreviewItemFragment", "onCreate: " + this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppConfigHolder.selectionSpec.logger.logD("PreviewItemFragment", "onCreateView: " + this);
        return layoutInflater.inflate(R.layout.fragment_preview_item, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppConfigHolder.selectionSpec.logger.logD("PreviewItemFragment", "onDestroy: " + this);
    }

    @Override
    public final void onDestroyView() {
        // Clearing item here means onPause and onResume skip all media handling until
        // onViewCreated reads the item again. Releasing and nulling the player keeps a stale
        // instance from being resumed.
        super.onDestroyView();
        Log.e("preview_debug", "onDestroyView: " + this);
        listener = null;
        imageView = null;
        item = null;
        if (pdfView != null) {
            pdfView.recycle();
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        AppConfigHolder.selectionSpec.logger.logD("PreviewItemFragment", "onDetach: " + this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppConfigHolder.selectionSpec.logger.logD("PreviewItemFragment", "onPause: " + this);
        // Pauses only a video that is actually playing; the player is kept rather than released,
        // so onResume can restart it.
        if (item != null && MimeType.isVideo(item.mimeType) && player != null) {
            if (player.isPlaying()) {
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The most recently resumed fragment receives the activity's key events. The host must be
        // a BasePreviewActivity, or the cast fails.
        if(AppConfigHolder.selectionSpec.zoomEnabled) {
            ((BasePreviewActivity) getActivity()).keyEventListener = this;
        }
        AppConfigHolder.selectionSpec.logger.logD("PreviewItemFragment", "onResume: " + this);
        if (item != null) {
            // Video items restart playback and return, so the image reload below runs only for
            // other types.
            if (MimeType.isVideo(item.mimeType) && player != null) {
                player.setPlayWhenReady(true);
                return;
            }
            // Images are reloaded on every resume at the size from resolveSize. GIFs use
            // loadGifImage with the raw uri, and other images use loadImage with getContentUri().
            // PDF items have no imageView, so nothing happens for them.
            if (imageView != null) {
                Point size = PreviewMediaUtils.resolveSize(item.uri, getActivity());
                if (MimeType.isGif(item.mimeType)) {
                    AppConfigHolder.selectionSpec.imageLoader.loadGifImage(getContext(), size.x,
                            size.y, imageView, item.uri);
                } else {
                    AppConfigHolder.selectionSpec.imageLoader.loadImage(getContext(), size.x,
                            size.y, imageView, item.getContentUri());
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppConfigHolder.selectionSpec.logger.logD("PreviewItemFragment", "onStart: " + this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppConfigHolder.selectionSpec.logger.logD("PreviewItemFragment", "onStop: " + this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppConfigHolder.selectionSpec.logger.logD("PreviewItemFragment", "onViewCreated: " + this);
        // The item must arrive as a parcelable under "args_item", and the arguments bundle must
        // exist; without an item the fragment builds no content view.
        item = getArguments().getParcelable("args_item");
        if (item == null) { return; }

        // The MIME type selects exactly one of three branches; only that branch's view is looked
        // up and made visible.
        if (MimeType.isVideo(item.mimeType)) {
            playerView = view.findViewById(R.id.video_view);
            playerView.setVisibility(View.VISIBLE);

            SparseArray bandwidthEstimates = new SparseArray<>();
            Clock clock = Clock.DEFAULT;
            new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter(null, bandwidthEstimates, 2000, clock, false);

            com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
            // The track selector is built from videoTrackSelectionFactory and handed to the player
            // created below.
            com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector =
                    new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(videoTrackSelectionFactory);

            Context context = getContext();
            com.google.android.exoplayer2.upstream.DefaultDataSourceFactory upstreamFactory =
                    new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(context);
            Uri uri = item.uri;

            // The cache is created once and shared between fragments
            if (PreviewMediaUtils.cache == null) {
                String path;
                // The external files folder "exoPlayer" is used when external storage is mounted;
                // otherwise an "exoPlayer" folder under internal files is used. The folder is
                // created if missing, and the cache data lives in its "StoryCache" subfolder.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path = File.separator + context.getExternalFilesDir("exoPlayer").getAbsolutePath();
                } else {
                    path = File.separator + context.getFilesDir().getAbsolutePath() + File.separator + "exoPlayer";
                }
                File cachePath = new File(path);
                if (!cachePath.exists()) {
                    cachePath.mkdirs();
                }
                File cacheDir = new File(cachePath, "StoryCache");
                NoOpCacheEvictor evictor = new NoOpCacheEvictor();
                PreviewMediaUtils.cache = new SimpleCache(cacheDir, evictor);
            }
            // Every video fragment reads the same instance from PreviewMediaUtils.cache, including one
            // created by an earlier fragment.
            SimpleCache cache = PreviewMediaUtils.cache;

            SimpleExoPlayer videoPlayer = null;
            // Creating the player, building the cache-backed source and preparing it all happen
            // inside this try, and any exception is swallowed.
            try {
                videoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
                // cacheFactory combines the shared cache with upstreamFactory, and the media
                // source reads the item uri through it.
                com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory cacheFactory =
                        new com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory(cache, upstreamFactory);
                com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy loadErrorPolicy =
                        new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy();
                com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                com.google.android.exoplayer2.source.ExtractorMediaSource mediaSource =
                        new com.google.android.exoplayer2.source.ExtractorMediaSource(uri, cacheFactory, extractorsFactory, loadErrorPolicy);
                videoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                videoPlayer.prepare(mediaSource, true, true);
            } catch (Exception ex) {
            }
            // Stored in the field so that onPause, onResume and onDestroyView can control and
            // release it.
            player = videoPlayer;
            playerView.setPlayer(videoPlayer);
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            playerView.setFocusable(false);
            playerView.clearFocus();

            // The listener is given this fragment so that player events can reach it.
            player.addListener(new PreviewPlayerEventListener(this));
        } else if (MimeType.isPdf(item.mimeType)) {
            pdfView = view.findViewById(R.id.pdf_view);
            pdfView.setVisibility(View.VISIBLE);
            Uri uri = item.uri;
            // Configure and load the PDF document from the item's uri
            PDFView.Configurator configurator = pdfView.fromUri(uri);
            configurator.enableSwipe(true);
            configurator.swipeHorizontal(false);
            configurator.enableDoubletap(true);
            configurator.defaultPage(0);
            configurator.enableAnnotationRendering(false);
            configurator.password(null);
            configurator.scrollHandle(null);
            configurator.enableAntialiasing(true);
            configurator.spacing(0);
            configurator.autoSpacing(false);
            configurator.pageFitPolicy(FitPolicy.WIDTH);
            configurator.fitEachPage(false);
            configurator.pageSnap(false);
            configurator.pageFling(false);
            configurator.nightMode(false);
            configurator.load();
        } else {
            // Every type other than video or PDF lands here. The image is fitted to the screen and
            // loaded at the size from resolveSize, and single taps go to PreviewSingleTapListener
            // with this fragment. onResume loads it again when the fragment resumes.
            imageView = view.findViewById(R.id.image_view);
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            Point size = PreviewMediaUtils.resolveSize(item.uri, getActivity());
            AppConfigHolder.selectionSpec.imageLoader.loadImage(getContext(), size.x, size.y,
                    imageView, item.getContentUri());
            imageView.setSingleTapListener(new PreviewSingleTapListener(this));
        }
    }
}
