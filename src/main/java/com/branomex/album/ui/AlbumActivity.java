/*
 * Shows a media album screen: a tabbed top bar, an optional album-path list, a media grid hosted
 * in a MediaSelectionFragment, and a bottom share/delete bar for selection mode. On create it
 * wires the views to one shared PreviewClickListener, hooks AlbumCollection to the loader manager
 * under loader id 1, and starts the album query either at once or after 500 ms. Album results
 * arrive in onAlbumLoad, which feeds the path adapter and posts an AlbumLoadRunnable, while
 * refreshUi restarts the same loader and re-shows the album at a chosen index through showAlbum.
 * Selection changes reach onUpdate and updateSelectionState, which keep the select-all boxes,
 * button labels and count label in step with ItemSelection; preview and delete results come back
 * through onActivityResult.
 */
package com.branomex.album.ui;

import adapter.AlbumMediaAdapter;
import adapter.AlbumsAdapter;
import app.album.AlbumFolderSelector;
import binding.AlbumPathBinding;
import binding.TopBarBinding;
import app.album.AlbumLoaderCallbacks;
import app.album.AlbumMediaCollection;
import app.album.ItemSelection;
import app.binding.CardItemBinding;
import app.binding.CheckBoxItemBinding;
import com.branomex.album.util.GetFilePathFromUri;
import flags.ActivityFlags;
import evnedex.AlbumClickListener;
import evnedex.AlbumLoadRunnable;
import app.clicks.SelectTypePopupWindow;
import spec.AppConfigHolder;
import spec.SelectionSpec;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branomex.album.R;
import com.branomex.album.internal.entity.Album;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.model.AlbumCollection$AlbumCallbacks;
import com.branomex.album.internal.ui.AlbumPreviewActivity;
import com.branomex.album.internal.ui.MediaSelectionFragment;
import com.branomex.album.internal.ui.PreviewClickListener;
import com.branomex.album.internal.ui.adapter.AlbumMediaAdapter$CheckStateListener;
import com.branomex.album.internal.ui.adapter.AlbumMediaAdapter$OnMediaClickListener;
import com.branomex.album.internal.ui.adapter.AlbumsAdapter$OnAlbumPathItemClickListener;
import com.branomex.album.internal.ui.base.BaseViewBindingActivity;
import com.branomex.album.internal.ui.widget.SelectTypePopWindow$OnSelectListener;
import com.branomex.album.listener.RefreshAlbumListener;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class AlbumActivity extends BaseViewBindingActivity<CardItemBinding> implements
        AlbumCollection$AlbumCallbacks,
        AlbumsAdapter$OnAlbumPathItemClickListener,
        MediaSelectionFragment.SelectionProvider,
        AlbumMediaAdapter$CheckStateListener,
        AlbumMediaAdapter$OnMediaClickListener,
        SelectTypePopWindow$OnSelectListener,
        RefreshAlbumListener {
    public static final int REQUEST_NONE = 0;
    /**
     * Matched in onActivityResult; a delete result arriving under this code reloads the current
     * album and empties the selection.
     */
    private static final int REQUEST_DELETE = 1000;
    /**
     * Passed to startActivityForResult in onMediaClick so a preview result can be told apart from
     * a delete result.
     */
    private static final int REQUEST_MEDIA_PREVIEW = 23;

    // Top tabs
    public TextView tabAllFile, tabAllPic, tabAllVideo;
    /**
     * Top-bar select-all box; onCreate hides it unless maxSelectable is Integer.MAX_VALUE.
     */
    public CheckBox selectAllCheckBox;
    public View topBarView;
    /**
     * Created only when the album-path list is shown; stays null otherwise.
     */
    public AlbumFolderSelector pathHelper;
    /**
     * Null when exactly one album path is configured or showAlbumPath is off; every use is
     * null-checked, and while it is null refreshUi never reaches showAlbum.
     */
    public AlbumsAdapter albumPathAdapter;

    @Nullable
    public AppCompatImageView rightImageView;
    public AppCompatTextView shareButton;
    public AppCompatTextView deleteButton;

    /**
     * After showAlbum runs, exactly one of containerView and emptyView is visible.
     */
    public View containerView;
    public View emptyView;
    /**
     * Rebuilt from the path adapter's cursor row each time the selected album index changes.
     */
    public Album currentAlbum;
    /**
     * Set on the first non-empty showAlbum, either newly created or found by its tag, and cleared
     * in onDestroy.
     */
    @Nullable
    public MediaSelectionFragment mediaFragment = null;
    public SelectTypePopupWindow typePopupWindow;
    public View bottomBarView;
    @Nullable
    public AppCompatCheckBox bottomSelectAllBox;
    public ImageView backIcon;

    /**
     * The item last opened in preview; removed from the selection when the preview returns result
     * code 10001.
     */
    public Item pendingItem;
    public final AlbumLoaderCallbacks albumCollection = new AlbumLoaderCallbacks();
    public final ItemSelection selectedItemCollection = new ItemSelection(this);
    /**
     * Read from AppConfigHolder once, when the activity object is built; code below also reads
     * AppConfigHolder.selectionSpec directly, so both must refer to the same object for settings
     * such as showBottomBar to agree.
     */
    public final SelectionSpec selectionSpec = AppConfigHolder.selectionSpec;

    /**
     * One listener instance is shared by the back icon, right icon, three tabs, forward icon, top
     * select-all box and both bottom buttons.
     */
    public final PreviewClickListener clickListener = new PreviewClickListener(this);

    @Nullable
    public Disposable disposable;
    // Whether the next album load should refresh the shown album
    public boolean shouldRefresh = true;

    /**
     * selectAllChecked mirrors the bottom select-all box; updateSelectionState unchecks it when
     * the filtered count falls below selectAllLowerBound and checks it when the count equals
     * selectAllCount.
     */
    public boolean selectAllChecked = false;
    public long selectAllLowerBound = 0;
    public long selectAllCount = 0;
    /**
     * Main-looper handler created in onCreate and set to null in onDestroy after its pending posts
     * are removed.
     */
    @Nullable
    public Handler handler;

    /**
     * Highlights exactly one of the three tabs for the given view id: R.id.tvAllPic, for example,
     * gives the picture tab the selected background and the other two the transparent one, while
     * any other id leaves all three unchanged.
     */
    public static void updateTabBackground(AlbumActivity manager, int type) {
        if (type == R.id.tvAllFile) {
            manager.tabAllFile.setBackgroundResource(R.mipmap.top_bar_selected_bg);
            manager.tabAllPic.setBackgroundResource(R.drawable.transparent_dot);
            manager.tabAllVideo.setBackgroundResource(R.drawable.transparent_dot);
        } else if (type == R.id.tvAllPic) {
            manager.tabAllFile.setBackgroundResource(R.drawable.transparent_dot);
            manager.tabAllPic.setBackgroundResource(R.mipmap.top_bar_selected_bg);
            manager.tabAllVideo.setBackgroundResource(R.drawable.transparent_dot);
        } else if (type == R.id.tvAllVideo) {
            manager.tabAllFile.setBackgroundResource(R.drawable.transparent_dot);
            manager.tabAllPic.setBackgroundResource(R.drawable.transparent_dot);
            manager.tabAllVideo.setBackgroundResource(R.mipmap.top_bar_selected_bg);
        }
    }

    public final void showAlbum(Album selectedAlbum) {
        // An album counts as empty only once it is loaded, so an album that is not yet loaded
        // always takes the fragment branch.
        if (selectedAlbum.isLoaded() && selectedAlbum.isEmpty()) {
            containerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            containerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            MediaSelectionFragment currentFragment = mediaFragment;
            // With no cached fragment, one with the tag may still exist in the manager, for
            // example after the framework restores the activity, so it is looked up before a new
            // one is made.
            if (currentFragment == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("MediaSelectionFragment");
                if (null == fragment) {
                    // A new fragment receives the album only through its arguments under
                    // extra_album; no load call is made here.
                    mediaFragment = new MediaSelectionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_album", selectedAlbum);
                    mediaFragment.setArguments(bundle);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.container, mediaFragment,
                            "MediaSelectionFragment");
                    transaction.commitAllowingStateLoss();
                } else {
                    mediaFragment = (MediaSelectionFragment) fragment;
                }
            } else {
                AppConfigHolder.selectionSpec.logger.logD("MediaSelectionFragment", "selectedAlbum.getCount = " + selectedAlbum.getCount());
                // The cached fragment is pointed at the new album and its media collection is
                // released before being bound again and asked to load that album.
                currentFragment.album = selectedAlbum;
                AlbumMediaCollection collection = currentFragment.mediaCollection;
                collection.release();
                collection.bind(currentFragment.getActivity(), currentFragment, true);
                collection.loadAlbum(selectedAlbum);
            }
        }
    }

    /**
     * Reloads the album and clears the selection after a delete.
     */
    public final void afterDelete() {
        AppConfigHolder.selectionSpec.logger.logD("AlbumActivity", "afterDeleteFunction");
        refreshUi(albumCollection.loaderId);
        ArrayList<Item> updatedItems = new ArrayList<>();
        // An empty list clears the selection, so updateSelectionState then takes its count == 0
        // branch and disables share and delete.
        selectedItemCollection.setItems(updatedItems);
        updateSelectionState();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With selection turned off, the activity finishes with RESULT_CANCELED before any view is
        // looked up or loader started; onDestroy copes with this because it null-checks the loader
        // manager and handler.
        if (!selectionSpec.enabled) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Created before the load below, since the delayed load and every AlbumLoadRunnable post
        // go through it.
        handler = new Handler(Looper.getMainLooper());
        topBarView = findViewById(R.id.top_bar);
        backIcon = topBarView.findViewById(R.id.iv_back);
        backIcon.setOnClickListener(clickListener);
        // The tag switches between TAG_BACK and TAG_DELETE together with the icon image, in
        // exitSelectionMode and onUpdate.
        backIcon.setTag("TAG_BACK");
        // For this one product name the back icon is hidden; it stays wired and tagged either way.
        if ("MOBINOTOUCH".equals(selectionSpec.deviceType)) {
            backIcon.setVisibility(View.GONE);
        }
        TextView titleBar = topBarView.findViewById(R.id.tv_title);
        titleBar.setText(R.string.photo_album);
        rightImageView = topBarView.findViewById(R.id.iv_right);
        rightImageView.setOnClickListener(clickListener);
        if (selectionSpec.showRightButton) {
            rightImageView.setVisibility(View.VISIBLE);
        } else {
            rightImageView.setVisibility(View.GONE);
        }

        tabAllFile = topBarView.findViewById(R.id.tvAllFile);
        tabAllFile.setOnClickListener(clickListener);
        tabAllPic = topBarView.findViewById(R.id.tvAllPic);
        tabAllPic.setOnClickListener(clickListener);
        tabAllVideo = topBarView.findViewById(R.id.tvAllVideo);
        tabAllVideo.setOnClickListener(clickListener);

        ImageView tabIcon = topBarView.findViewById(R.id.imgForward);
        tabIcon.setOnClickListener(clickListener);

        selectAllCheckBox = topBarView.findViewById(R.id.tvSelectAll);
        selectAllCheckBox.setOnClickListener(clickListener);

        tabAllVideo.setTypeface(AppConfigHolder.selectionSpec.typeface);
        tabAllPic.setTypeface(AppConfigHolder.selectionSpec.typeface);
        tabAllFile.setTypeface(AppConfigHolder.selectionSpec.typeface);
        selectAllCheckBox.setTypeface(AppConfigHolder.selectionSpec.typeface);

        // Bottom tabs
        bottomBarView = findViewById(R.id.bottom_bar);
        shareButton = bottomBarView.findViewById(R.id.tv_share);
        deleteButton = bottomBarView.findViewById(R.id.tv_delete);
        shareButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

        bottomSelectAllBox = getBinding().checkBoxBinding.checkBox;
        // Only with an unlimited maxSelectable does the bottom select-all box get its listener
        // (AlbumClickListener mode 1); with any finite limit the top select-all box is hidden
        // instead.
        if (selectionSpec.maxSelectable == Integer.MAX_VALUE) {
            bottomSelectAllBox.setOnClickListener(new AlbumClickListener(this, 1));
        } else {
            selectAllCheckBox.setVisibility(View.GONE);
        }

        // The card, with AlbumClickListener mode 0, appears only when the spec is selectable;
        // updateSelectionState reapplies this visibility together with showCountLabel.
        if (selectionSpec.isSelectable()) {
            getBinding().card.setVisibility(View.VISIBLE);
            getBinding().card.setOnClickListener(new AlbumClickListener(this, 0));
        } else {
            getBinding().card.setVisibility(View.GONE);
        }
        containerView = findViewById(R.id.container);
        emptyView = findViewById(R.id.empty_view);
        // A LinkedHashSet keeps items in the order they were selected and holds each item at most
        // once.
        selectedItemCollection.items = new LinkedHashSet<>();

        // if albumpaths only has one item ,then don't need show album path info
        if (null != selectionSpec.folders && selectionSpec.folders.length == 1) {
            getBinding().infoBinding.pathLayout.setVisibility(View.GONE);
        } else if (!selectionSpec.showAlbumPath) {
            getBinding().infoBinding.pathLayout.setVisibility(View.GONE);
        } else {
            // Path list shown: the adapter reports taps to onAlbumPathItemClick, and pathHelper
            // receives that adapter and the tv_path title view.
            albumPathAdapter = new AlbumsAdapter(this);
            albumPathAdapter.setOnAlbumPathItemClickListener(this);
            pathHelper = new AlbumFolderSelector(this);
            ((AlbumPathBinding) pathHelper.binding).recyclerView.setAdapter(albumPathAdapter);
            pathHelper.albumsAdapter = albumPathAdapter;
            TextView albumPathTitleView = topBarView.findViewById(R.id.tv_path);
            pathHelper.setAnchor(albumPathTitleView);
        }

        // Context, loader manager and callbacks are all set before either load below starts;
        // loader id 1 is the same id used by restartLoader in refreshUi and onSelect and by
        // destroyLoader in onDestroy.
        albumCollection.contextRef = new WeakReference<>(this);
        LoaderManager loaderManager = albumCollection.loaderManager = getSupportLoaderManager();
        albumCollection.callbacks = this;
        if (selectionSpec.delayLoad) {
            // With delayLoad, loadAlbums runs 500 ms later on the main handler; that post is
            // dropped if onDestroy clears the handler first.
            handler.postDelayed(albumCollection::loadAlbums, 500);
        } else {
            loaderManager.initLoader(1, null, albumCollection);
        }
        if (null != selectionSpec.refreshListener) {
            // Hands this activity out as a RefreshAlbumListener, so outside code can later call
            // refreshAlbumOnly, which reloads album index 0.
            selectionSpec.refreshListener.onlyRefreshAlbumCallback(this);
        }
    }

    /**
     * Reverses what onUpdate sets up: restores the back icon and TAG_BACK, turns off selection in
     * the fragment's adapter and empties its selected collection, then hides the bottom bar. The
     * adapter's listener is notified before the bar is hidden, so even if that listener is
     * onUpdate and shows the bar again, the bar ends up hidden.
     */
    public final void exitSelectionMode() {
        backIcon.setImageResource(R.drawable.icon_back);
        backIcon.setTag("TAG_BACK");
        AlbumMediaAdapter adapter;
        if (null != mediaFragment) {
            adapter = mediaFragment.mediaAdapter;
            AppConfigHolder.selectionSpec.showBottomBar = false;
            adapter.inSelectionMode = false;
            adapter.selectedItemCollection.clear();
            adapter.notifyDataSetChanged();
            AlbumMediaAdapter$CheckStateListener listener = adapter.checkStateListener;
            if (listener != null) {
                listener.onUpdate();
            }
        }
        bottomBarView.setVisibility(View.GONE);
        // Reset so the next updateSelectionState can check the box again once the count reaches
        // selectAllCount.
        selectAllChecked = false;
        if (null != mediaFragment) {
            mediaFragment.setSelectionMode(false);
        }
    }

    @Override
    public final void onAlbumLoad(final Cursor cursor, int index) {
        AppConfigHolder.selectionSpec.logger.logD("AlbumActivity", "onAlbumLoad getCurrentSelection = " + albumCollection.loaderId);
        if (null != albumPathAdapter) {
            albumPathAdapter.swapCursor(cursor);
        }
        if (shouldRefresh) {
            handler.post(new AlbumLoadRunnable(this, cursor, index, 0));
        }
    }

    @Override
    public final void onAlbumReset() {
        if (null != albumPathAdapter) {
            albumPathAdapter.swapCursor(null);
        }
    }

    @Override
    public final void onAlbumPathItemClick(int index) {
        AppConfigHolder.selectionSpec.logger.logD("AlbumActivity", "onAlbumPathItemClick:" + index);
        albumCollection.loaderId = index;
        if (null != albumPathAdapter) {
            albumPathAdapter.cursor.moveToPosition(index);
            currentAlbum = Album.fromCursor(albumPathAdapter.cursor);
            pathHelper.setSelection(this, albumCollection.loaderId);
        }
        refreshUi(albumCollection.loaderId);
    }

    @Override
    public final ItemSelection provideSelectedItemCollection() {
        return selectedItemCollection;
    }

    /**
     * Works from the filtered count. Example with selectAllCount 5: selecting a fifth item checks
     * the bottom box and sets selectAllChecked, and if the count later falls below
     * selectAllLowerBound it is unchecked again. The buttons then follow the count: 0 disables
     * both with default text, 1 in single-choice mode with maxSelectable 1 enables both with
     * default text, and any other count such as 3 enables both with that count in their labels.
     */
    public final void updateSelectionState() {
        int count = selectedItemCollection.getFilteredCount();
        if (selectAllChecked) {
            if (count < selectAllLowerBound) {
                bottomSelectAllBox.setChecked(false);
                selectAllChecked = false;
            }
        } else {
            if (count == selectAllCount) {
                bottomSelectAllBox.setChecked(true);
                selectAllChecked = true;
            }
        }
        if (count == 0) {
            shareButton.setEnabled(false);
            shareButton.setText(getString(R.string.button_share_default));
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.button_delete_default));
        } else if (count == 1 && !selectionSpec.countable && selectionSpec.maxSelectable == 1) {
            resetBottomButtons();
        } else {
            setBottomButtonCounts(count);
        }
        // With showCountLabel, the card title shows the count over maxSelectable, so 2 of 9
        // becomes 2/9.
        if (selectionSpec.isSelectable() && selectionSpec.showCountLabel) {
            getBinding().card.setVisibility(View.VISIBLE);
            getBinding().title.setText(count + "/" + selectionSpec.maxSelectable);
        } else {
            getBinding().card.setVisibility(View.GONE);
        }
    }

    /**
     * Enables both buttons with plain labels; used when one item is picked in single-choice mode,
     * so no count is shown.
     */
    public final void resetBottomButtons() {
        shareButton.setText(R.string.button_share_default);
        shareButton.setEnabled(true);
        deleteButton.setText(R.string.button_delete_default);
        deleteButton.setEnabled(true);

    }

    /**
     * The count fills the format argument of each label string, so 4 selected items give share and
     * delete texts that contain 4.
     */
    public final void setBottomButtonCounts(long selectCount) {
        shareButton.setEnabled(true);
        shareButton.setText(getString(R.string.button_share, selectCount));
        deleteButton.setEnabled(true);
        deleteButton.setText(getString(R.string.button_delete, selectCount));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only delete and preview results are handled; any other request code reaches only super.
        if (requestCode == REQUEST_DELETE) {
            // && binds tighter than ||: RESULT_OK always triggers afterDelete, while
            // RESULT_CANCELED triggers it only when ActivityFlags.allowCancel is set.
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED
                    && ActivityFlags.allowCancel) {
                afterDelete();
            }
        } else if (requestCode == REQUEST_MEDIA_PREVIEW) {
            // returned from preview
            if (resultCode == RESULT_OK) {
                // data is read without a null check, so a preview returning RESULT_OK must supply
                // an intent; with extra_result_apply the activity finishes with RESULT_OK and the
                // two selection extras.
                if (data.getBooleanExtra("extra_result_apply", false)) {
                    Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
                    // Types of collections
                    int collectionType = resultBundle.getInt("state_collection_type",
                            0);
                    ArrayList<Item> selected = new ArrayList<>();
                    ArrayList<String> arrayList = new ArrayList<>();
                    Intent flyToResultIntent = new Intent();
                    flyToResultIntent.putParcelableArrayListExtra("extra_result_selection", selected);
                    flyToResultIntent.putStringArrayListExtra("extra_result_selection_path", arrayList);
                    setResult(RESULT_OK, flyToResultIntent);
                    finish();
                } else {
                    // Otherwise the grid is redrawn in place, the album is reloaded only when the
                    // preview reports a rename, and the selection counts are recomputed.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("MediaSelectionFragment");
                    if (fragment instanceof MediaSelectionFragment) {
                        ((MediaSelectionFragment) fragment).mediaAdapter.notifyDataSetChanged();
                    }
                    if (data.getBooleanExtra("extra_result_rename", false)) {
                        refreshUi(albumCollection.loaderId);
                    }
                    updateSelectionState();
                }
            } else if (resultCode == 10001) {
                // Result code 10001 removes only the item that was opened in preview, then reloads
                // the current album.
                selectedItemCollection.removeItem(pendingItem);
                refreshUi(albumCollection.loaderId);
            } else {
                // Any other result, such as RESULT_CANCELED, empties the whole selection before
                // reloading.
                selectedItemCollection.setItems(new ArrayList<>());
                refreshUi(albumCollection.loaderId);
            }
        }
    }

    @Override
    public final void onUpdate() {
        // The first change while the bottom bar is hidden and the spec selectable enters selection
        // mode by switching the back icon to close with TAG_DELETE and showing the bar; later
        // calls only recompute counts, and showBottomBar also forces the bar visible when it is
        // GONE.
        if (bottomBarView.getVisibility() != View.VISIBLE && selectionSpec.isSelectable()) {
            backIcon.setImageResource(R.drawable.icon_close);
            backIcon.setTag("TAG_DELETE");
            bottomBarView.setVisibility(View.VISIBLE);
        }
        updateSelectionState();
        if (AppConfigHolder.selectionSpec.showBottomBar) {
            if (View.GONE == bottomBarView.getVisibility()) {
                bottomBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onMediaClick(Album album, Item item, int adapterPosition) {
        String title = GetFilePathFromUri.getFileAbsolutePath(this, item.uri);
        // If the string GetFilePathFromUri returns for the item's uri contains a tilde, a file-error toast is
        // shown and no preview starts.
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("~")) {
                Toast.makeText(AlbumActivity.this, getString(R.string.file_error), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent = new Intent(this, AlbumPreviewActivity.class);
        intent.putExtra("extra_album", album);
        intent.putExtra("extra_item", item);
        intent.putExtra("extra_item_position", adapterPosition);
        startActivityForResult(intent, REQUEST_MEDIA_PREVIEW);
        // pendingItem is stored here, before the preview result can arrive, so the 10001 branch of
        // onActivityResult removes this item.
        pendingItem = item;

    }


    @Override
    public final void onDestroy() {
        // Tears down in reverse of onCreate: disposes the subscription if one is set, destroys
        // loader 1, detaches this activity from the collection and from selectionSpec.callback,
        // drops the fragment reference, and removes every pending post, including a delayed
        // loadAlbums and any queued AlbumLoadRunnable, before clearing the handler.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        LoaderManager loaderManager = albumCollection.loaderManager;
        if (loaderManager != null) {
            loaderManager.destroyLoader(1);
        }
        albumCollection.callbacks = null;
        selectionSpec.onSelectedListener = null;
        mediaFragment = null;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * refreshUI
     *
     * @param currentSelection int
     */
    public final void refreshUi(int currentSelection) {
        // Marks shouldRefresh so the next onAlbumLoad posts an AlbumLoadRunnable, restarts loader
        // 1, and when the path list exists shows the album at currentSelection from the adapter's
        // cursor; it relies on onCreate having set albumCollection.loaderManager.
        selectionSpec.logger.logD("AlbumActivity", "refreshUI");
        shouldRefresh = true;
        albumCollection.loaderManager.restartLoader(1, null, albumCollection);
        albumCollection.loaderId = currentSelection;
        if (null != albumPathAdapter) {
            albumPathAdapter.cursor.moveToPosition(currentSelection);
            currentAlbum = Album.fromCursor(albumPathAdapter.cursor);
            showAlbum(currentAlbum);
        }
    }

    @Override
    public final void refreshAlbumOnly() {
        // Always returns to album index 0, whatever album was selected before.
        refreshUi(0);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item is treated as a back press and consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // While the spec is selectable, back resets the spec and clears the fragment's selection,
        // then returns without calling super, so the screen stays open.
        if (AppConfigHolder.selectionSpec.isSelectable()) {
            AppConfigHolder.selectionSpec.reset();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("MediaSelectionFragment");
            if (fragment instanceof MediaSelectionFragment) {
                MediaSelectionFragment selectionFragment = (MediaSelectionFragment) fragment;
                AlbumMediaAdapter adapter = selectionFragment.mediaAdapter;
                AppConfigHolder.selectionSpec.showBottomBar = false;
                adapter.inSelectionMode = false;
                adapter.selectedItemCollection.clear();
                adapter.notifyDataSetChanged();
                AlbumMediaAdapter$CheckStateListener listener = adapter.checkStateListener;
                if (listener != null) {
                    listener.onUpdate();
                }
                selectionFragment.mediaAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Outside selection, the caller gets RESULT_CANCELED before the default back handling
        // finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public final void onSelect(int type) {
        // Stores the chosen type in the shared spec, then restarts loader 1 so the album list is
        // queried again; the current album index is left as it was.
        selectionSpec.mediaTypes = type;
        albumCollection.loaderManager.restartLoader(1, null, albumCollection);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The path title is hidden on every resume, including the first one after onCreate handed
        // it to pathHelper.
        TextView albumPathTitleView = topBarView.findViewById(R.id.tv_path);
        albumPathTitleView.setVisibility(View.GONE);
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflates activity_album without a parent and checks every required child in nesting
        // order; the first missing one leaves its id in id, and the code after the nest throws
        // naming it. Example: if tv_report is absent, id1 is R.id.tv_report, id takes that value,
        // and the message names that resource. tv_delete, tv_edit, tv_report, tv_share, the
        // container, empty view and its text are only checked; the binding keeps the bottom bar
        // with its checkbox, the card, the top bar binding and tv_num.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_album, null, false);
        int id = R.id.bottom_bar;
        View viewById = ViewBindings.findChildViewById(inflate, id);
        View viewById1;
        CheckBoxItemBinding bind;
        if (viewById != null) {
            int id1 = R.id.cb_select;
            AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(viewById, id1);
            if (appCompatCheckBox != null) {
                id1 = R.id.tv_delete;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(viewById, id1);
                if (appCompatTextView != null) {
                    id1 = R.id.tv_edit;
                    AppCompatTextView appCompatTextView1 = (AppCompatTextView) ViewBindings.findChildViewById(viewById, id1);
                    if (appCompatTextView1 != null) {
                        id1 = R.id.tv_report;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(viewById, id1);
                        if (appCompatTextView2 != null) {
                            id1 = R.id.tv_share;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(viewById, id1);
                            if (appCompatTextView3 != null) {
                                bind = new CheckBoxItemBinding((ConstraintLayout) viewById, appCompatCheckBox, 0);
                                id = R.id.cd_finish;
                                viewById1 = ViewBindings.findChildViewById(inflate, id);
                                if (viewById1 != null) {
                                    CardView cardView = (CardView) viewById1;
                                    id = R.id.container;
                                    FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(inflate, id);
                                    if (fragmentContainerView != null) {
                                        id = R.id.empty_view;
                                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, id);
                                        if (frameLayout != null) {
                                            id = R.id.empty_view_content;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                                            if (textView != null) {
                                                id = R.id.top_bar;
                                                View viewById2 = ViewBindings.findChildViewById(inflate, id);
                                                if (viewById2 != null) {
                                                    TopBarBinding bind1 = TopBarBinding.bind(viewById2);
                                                    int id2 = R.id.tv_num;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, id2);
                                                    if (textView3 != null) {
                                                        return new CardItemBinding((ConstraintLayout) inflate, bind, cardView, bind1, textView3);
                                                    } else {
                                                        // Only tv_num needs this reassignment, because its
                                                        // id was read into id2; the earlier misses already
                                                        // left their id in id.
                                                        id = id2;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                id = id1;
                            }
                        } else {
                            id = id1;
                        }
                    } else {
                        id = id1;
                    }
                } else {
                    id = id1;
                }
            } else {
                id = id1;
            }
        }

        // Reached only when a lookup failed; the resource name of the missing id goes into the
        // NullPointerException message.
        String name = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
