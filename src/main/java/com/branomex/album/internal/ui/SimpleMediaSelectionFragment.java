/*
 * Shows one album's media in a vertical list and passes selection and click events on to the host
 * activity. onAttach requires the host to implement SelectionProvider, and also picks up its
 * CheckStateListener and OnMediaClickListener when the host implements them. onActivityCreated
 * builds the adapter over the host's ItemSelection, binds the AlbumMediaCollection and starts
 * loading the album given in the arguments. Load results come back through onAlbumMediaLoad and
 * onAlbumMediaReset, which swap the adapter's cursor. The adapter reports checks and clicks to
 * this fragment, which relays them to the host listeners, so the view must exist before
 * onActivityCreated builds the adapter.
 */
package com.branomex.album.internal.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumMediaCollection;
import app.album.ItemSelection;

import adapter.SimpleAlbumMediaAdapter;

import com.branomex.album.R;
import com.branomex.album.internal.entity.Album;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.adapter.SimpleAlbumMediaAdapter$CheckStateListener;
import com.branomex.album.internal.ui.adapter.SimpleAlbumMediaAdapter$OnMediaClickListener;
import thumbnail.BitmapCache;
import thumbnail.PdfThumbnailLoader;
import y3.AppConfigHolder;
import y3.SelectionSpec;

/**
 * Main UI of media selection.
 */
public class SimpleMediaSelectionFragment extends Fragment implements
        com.branomex.album.internal.model.AlbumMediaCollection$AlbumMediaCallbacks,
        com.branomex.album.internal.ui.adapter.SimpleAlbumMediaAdapter$CheckStateListener,
        com.branomex.album.internal.ui.adapter.SimpleAlbumMediaAdapter$OnMediaClickListener {

    // 照片/视频列表
    public RecyclerView recyclerView;
    /**
     * Read from the "extra_album" argument in onActivityCreated and cleared in onDestroyView; it
     * is the album sent to the host on every click, whatever album the adapter reports.
     */
    public Album mAlbum;
    /**
     * Bound in onActivityCreated and released in onDestroyView; its load results arrive in
     * onAlbumMediaLoad and onAlbumMediaReset.
     */
    public final AlbumMediaCollection selectionManager = new AlbumMediaCollection();
    /**
     * Set in onAttach; it supplies the ItemSelection the adapter reads and writes, so the
     * selection state is held by the host, not by this fragment.
     */
    public SelectionProvider selectionProvider;
    public SimpleAlbumMediaAdapter adapter;

    /**
     * Each stays null when the host does not implement that interface, so every forward checks for
     * null first.
     */
    public SimpleAlbumMediaAdapter$CheckStateListener checkStateListener;
    public SimpleAlbumMediaAdapter$OnMediaClickListener mediaClickListener;

    public SimpleMediaSelectionFragment() {
    }

    /**
     * The int argument is ignored; this behaves like the no-arg constructor.
     */
    public SimpleMediaSelectionFragment(int ignored) {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time because onActivityCreated calls provideSelectedItemCollection
        // without a null check.
        if (!(context instanceof SelectionProvider)) {
            throw new IllegalStateException("Context must implement SelectionProvider.");
        }
        selectionProvider = (SelectionProvider) context;

        if (context instanceof SimpleAlbumMediaAdapter$CheckStateListener) {
            checkStateListener = (SimpleAlbumMediaAdapter$CheckStateListener) context;
        }
        if (context instanceof SimpleAlbumMediaAdapter$OnMediaClickListener) {
            mediaClickListener = (SimpleAlbumMediaAdapter$OnMediaClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View logicLayout = inflater.inflate(R.layout.fragment_media_selection, container, false);
        return logicLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SelectionSpec mConfig = AppConfigHolder.selectionSpec;
        mConfig.logger.logD("MediaSelectionFragment", "onActivityCreated");

        Bundle bundle = getArguments();
        // The fragment must be created with arguments that hold the album under "extra_album"; if
        // getArguments returns null, this line throws.
        mAlbum = bundle.getParcelable("extra_album");

        ItemSelection selectedItemCollection =  selectionProvider.provideSelectedItemCollection();
        adapter = new SimpleAlbumMediaAdapter(selectedItemCollection);
        // The adapter reports to this fragment rather than to the host; onUpdate and the click
        // methods below relay the calls.
        adapter.checkStateListener = this;
        adapter.registerOnMediaClickListener(this);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Binding must come before loadAlbum; results arrive later through onAlbumMediaLoad, which
        // needs the adapter set just above.
        selectionManager.bind(getActivity(), this, true);
        selectionManager.loadAlbum(mAlbum);

        // re-apply the shared select-all state to the new adapter
        boolean selectAll = mConfig.selectAll;
        // With select-all off, any selection left in the shared collection is dropped, so a new
        // list starts empty; with it on, the existing selection is kept.
        if (!selectAll) {
            adapter.selectedItemCollection.clear();
        }
        // Redraws the list and tells the listener, so the host's counters match the state just
        // applied.
        adapter.notifyDataSetChanged();
        if (adapter.checkStateListener != null) {
            adapter.checkStateListener.onUpdate();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches both listeners so the adapter no longer calls back into this fragment; the
        // adapter is null if onActivityCreated never ran.
        if (adapter != null) {
            adapter.checkStateListener = null;
            adapter.mediaClickListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SelectionSpec mConfig = AppConfigHolder.selectionSpec;
        mConfig.logger.logD("MediaSelectionFragment", "onDestroyView: ");
        // Undoes the bind from onActivityCreated, so no later load result reaches an adapter whose
        // view is gone.
        selectionManager.release();
        mAlbum = null;
        // Empties the bitmap cache reached through PdfThumbnailLoader.getInstance().bitmapCache when the
        // list view is torn down; a null cache is skipped.
        LruCache bitmapCache = ((BitmapCache) PdfThumbnailLoader.getInstance().bitmapCache).lruCache;
        if (bitmapCache != null)
            bitmapCache.evictAll();
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        SelectionSpec mConfig = AppConfigHolder.selectionSpec;
        mConfig.logger.logD("MediaSelectionFragment", "onAlbumMediaLoad mon: "+cursor);

        // onAlbumMediaReset passes null here to drop the current cursor.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onAlbumMediaReset() {
        SelectionSpec mConfig = AppConfigHolder.selectionSpec;
        mConfig.logger.logD("MediaSelectionFragment", "onAlbumMediaReset: ");
        adapter.swapCursor(null);
    }

    @Override
    public void onUpdate() {
        // forward the check state change to the host context.
        if (checkStateListener != null) {
            checkStateListener.onUpdate();
        }
    }

    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        if (mediaClickListener != null) {
            // Passes mAlbum, not the album argument, so the host always receives the album this
            // fragment was opened with.
            mediaClickListener.onMediaClick(mAlbum, item, adapterPosition);
        }
    }

    @Override
    public void onMonthDirectoryClick(Album album, String monthKey) {
        if (mediaClickListener != null) {
            mediaClickListener.onMonthDirectoryClick(mAlbum, monthKey);
        }
    }

    /**
     * Must be implemented by the host activity; onAttach enforces this.
     */
    public interface SelectionProvider {
        ItemSelection provideSelectedItemCollection();
    }
}
