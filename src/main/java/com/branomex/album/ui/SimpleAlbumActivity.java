/*
 * Shows an album of media items loaded through a loader, displays them in a
 * SimpleMediaSelectionFragment, and lets the user select, share or delete them. onCreate stops
 * early unless the shared SelectionSpec is ready. It then binds the top and bottom bars and an
 * optional album path list, and starts loader id 1 with loaderCallbacks. onAlbumLoad feeds each
 * cursor to the path adapter and, while reloadAlbums is set, posts an AlbumLoadRunnable to the
 * main thread. showAlbum adds the fragment once and later only reloads its media collection. The
 * selection lives in selectedCollection, which the fragment reads through
 * provideSelectedItemCollection; onUpdate and updateBottomBar keep the bottom bar, select-all box
 * and counter card in step with it. The back icon's tag and MonthFilter.currentMonthDirectoryPath
 * decide what back does.
 */
package com.branomex.album.ui;

import adapter.AlbumsAdapter;
import adapter.SimpleAlbumMediaAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import app.album.AlbumFolderSelector;
import app.album.AlbumLoaderCallbacks;
import app.album.AlbumMediaCollection;
import app.album.ItemSelection;

import app.binding.CardItemAltBinding;
import app.binding.CheckBoxItemBinding;

import app.clicks.AlbumDialogListener;
import app.clicks.FocusOnTouchListener;
import app.clicks.SelectTypePopupWindow;

import com.branomex.album.R;
import com.branomex.album.internal.entity.Album;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.model.AlbumCollection$AlbumCallbacks;
import com.branomex.album.internal.ui.AlbumPreviewActivity;
import com.branomex.album.internal.ui.SimpleMediaSelectionFragment;
import com.branomex.album.internal.ui.adapter.AlbumsAdapter$OnAlbumPathItemClickListener;
import com.branomex.album.internal.ui.adapter.SimpleAlbumMediaAdapter$CheckStateListener;
import com.branomex.album.internal.ui.adapter.SimpleAlbumMediaAdapter$OnMediaClickListener;
import com.branomex.album.internal.ui.base.BaseViewBindingActivity;
import com.branomex.album.internal.ui.widget.SelectTypePopWindow$OnSelectListener;

import com.branomex.album.util.GetFilePathFromUri;
import com.branomex.album.util.MediaFileUtils;
import config.AppConfigHolder;
import config.SelectionSpec;

import filter.MonthFilter;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;

import evnedex.AlbumKeyListener;
import evnedex.AlbumLoadRunnable;
import evnedex.SimpleAlbumClickListener;

import views.ViewFinder;
import com.branomex.album.util.NoticeDialog;

import views.AlbumPathListBinding;
import views.TopBarBinding;

import wrapper.CallbackWrapper;

public class SimpleAlbumActivity extends BaseViewBindingActivity<CardItemAltBinding> implements
        AlbumCollection$AlbumCallbacks, AlbumsAdapter$OnAlbumPathItemClickListener, SimpleMediaSelectionFragment.SelectionProvider,
        View.OnClickListener, SimpleAlbumMediaAdapter$CheckStateListener,
        SimpleAlbumMediaAdapter$OnMediaClickListener, SelectTypePopWindow$OnSelectListener {

    public static final int DEFAULT_MODE = 0;
    public final AlbumLoaderCallbacks loaderCallbacks = new AlbumLoaderCallbacks();
    /**
     * Shared with the media fragment through provideSelectedItemCollection. onCreate gives it a
     * fresh LinkedHashSet, which keeps items in the order they were picked and holds no
     * duplicates.
     */
    public final ItemSelection selectedCollection = new ItemSelection(this);
    public final SelectionSpec albumSpec = AppConfigHolder.selectionSpec;
    public ImageView backIcon;
    public ExecutorService executor;
    public View topBar;
    public AppCompatImageView rightIcon;
    public AlbumFolderSelector albumPathHelper;
    public AlbumsAdapter albumsAdapter;
    public View container;
    public View bottomBar;
    public View emptyView;
    public View deleteAllView;
    public SimpleMediaSelectionFragment mediaFragment;
    /**
     * While true, every album load posts an AlbumLoadRunnable. refreshUi sets it back to true
     * before it restarts the loader.
     */
    public boolean reloadAlbums = true;
    public SelectTypePopupWindow popWindow;
    public Album currentAlbum;
    public Dialog deleteDialog;
    public AppCompatTextView shareButton;
    public AppCompatTextView deleteButton;
    /**
     * Mirrors the select-all check box. updateBottomBar flips it by comparing the filtered
     * selection count with previousCount and totalCount.
     */
    public boolean allChecked = false;
    public long previousCount = 0;
    public long totalCount = 0;
    public AppCompatCheckBox selectAllCheckBox;
    public Runnable pendingTask;
    public Item currentItem;
    /**
     * Disposed in onDestroy, if set, so that a pending load ends with the activity.
     */
    public Disposable loadDisposable;
    public ArrayList itemList = new ArrayList<>();

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (mediaFragment != null) {
            // the menu key clicks the focused media item
            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MENU
                    && mediaFragment.recyclerView.getFocusedChild() != null) {
                mediaFragment.recyclerView.getFocusedChild().performClick();
            }
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Only key releases act here: MENU while the delete-all view has focus opens the same
            // confirm dialog as clicking it. The event always goes on to super, so default key
            // handling still runs.
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && deleteAllView.isFocused()) {
                showDeleteDialog();
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_CAMERA) {
            // the camera key has no action here
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated without a parent. Each required view is then looked up in turn, and id or
        // childId keeps the last ID tried so that the exception can name a resource.
        View rootView = getLayoutInflater().inflate(R.layout.activity_simple_album, null, false);
        int id = R.id.bottom_bar;
        View bottomBarView = ViewFinder.findChildViewById(rootView, id);
        // A missing view leaves the nested checks and falls through to a NullPointerException
        // naming a resource ID. Views under bottom_bar are reported through childId, and views
        // under the root through id.
        missingView:
        if (bottomBarView != null) {
            int childId = R.id.cb_select;
            AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewFinder.findChildViewById(bottomBarView, childId);
            if (checkBox != null) {
                childId = R.id.tv_delete;
                if (ViewFinder.findChildViewById(bottomBarView, childId) != null) {
                    childId = R.id.tv_edit;
                    if (ViewFinder.findChildViewById(bottomBarView, childId) != null) {
                        childId = R.id.tv_report;
                        if (ViewFinder.findChildViewById(bottomBarView, childId) != null) {
                            childId = R.id.tv_share;
                            if (ViewFinder.findChildViewById(bottomBarView, childId) != null) {
                                // Built only after all five bottom bar children are found. Of
                                // those children only the check box is kept in the binding; the
                                // others are just checked for.
                                CheckBoxItemBinding checkBoxBinding = new CheckBoxItemBinding((ConstraintLayout) bottomBarView, checkBox, 1);
                                id = R.id.cd_finish;
                                CardView card = (CardView) ViewFinder.findChildViewById(rootView, id);
                                if (card != null) {
                                    id = R.id.container;
                                    if (ViewFinder.findChildViewById(rootView, id) != null) {
                                        id = R.id.deleteAll;
                                        if (ViewFinder.findChildViewById(rootView, id) != null) {
                                            id = R.id.empty_view;
                                            if (ViewFinder.findChildViewById(rootView, id) != null) {
                                                id = R.id.empty_view_content;
                                                if (ViewFinder.findChildViewById(rootView, id) != null) {
                                                    id = R.id.top_bar;
                                                    View topBarView = ViewFinder.findChildViewById(rootView, id);
                                                    if (topBarView != null) {
                                                        TopBarBinding topBarBinding = TopBarBinding.bind(topBarView);
                                                        id = R.id.tv_num;
                                                        TextView numView = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                        if (numView != null) {
                                                            // Returned only when every lookup above succeeded.
                                                            return new CardItemAltBinding((ConstraintLayout) rootView, checkBoxBinding,
                                                                    card, topBarBinding, numView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break missingView;
                            }
                        }
                    }
                }
            }
            String resourceName = bottomBarView.getResources().getResourceName(childId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showDeleteDialog() {
        // The confirm action is a CallbackWrapper built with this activity and 3. The key listener
        // is attached to the dialog the helper returns, so it handles keys while that dialog is
        // up.
        deleteDialog = NoticeDialog.show(this, null,
                getString(R.string.hint_delete),
                Color.GRAY,
                Color.BLUE,
                new CallbackWrapper(this, 3));
        deleteDialog.setOnKeyListener(new AlbumKeyListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the spec is not ready, the activity ends with RESULT_CANCELED before any view is
        // touched, and nothing below runs.
        if (!albumSpec.enabled) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        topBar = findViewById(R.id.top_bar);
        backIcon = (ImageView) topBar.findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        // The tag records what the back icon currently does. onClick reads it to choose between
        // finishing and leaving selection mode, and onUpdate switches it to "TAG_DELETE".
        backIcon.setTag("TAG_BACK");
        // The back icon is hidden on the "MOBINOTOUCH" device type. Back then still works through
        // onBackPressed.
        if ("MOBINOTOUCH".equals(albumSpec.deviceType)) {
            backIcon.setVisibility(View.GONE);
        }
        TextView textView = topBar.findViewById(R.id.tv_title);
        textView.setText(R.string.photo_album);
        rightIcon = (AppCompatImageView) topBar.findViewById(R.id.iv_right);
        rightIcon.setOnClickListener(this);
        // Hidden at start but still given the click listener; its click opens the type popup.
        rightIcon.setVisibility(View.GONE);
        bottomBar = findViewById(R.id.bottom_bar);
        shareButton = (AppCompatTextView) bottomBar.findViewById(R.id.tv_share);
        deleteButton = (AppCompatTextView) bottomBar.findViewById(R.id.tv_delete);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllCheckBox = getBinding().checkBoxBinding.checkBox;
        // Select-all is wired only when selection is unlimited, that is, when maxSelectable equals
        // Integer.MAX_VALUE.
        if (albumSpec.maxSelectable == Integer.MAX_VALUE) {
            selectAllCheckBox.setOnClickListener(new SimpleAlbumClickListener(this, 1));
        }
        // The counter card shows only when the spec allows selection; updateBottomBar applies the
        // same check again on every update.
        if (albumSpec.isSelectable()) {
            getBinding().card.setVisibility(View.VISIBLE);
            getBinding().card.setOnClickListener(new SimpleAlbumClickListener(this, 0));
        } else {
            getBinding().card.setVisibility(View.GONE);
        }
        container = findViewById(R.id.container);
        emptyView = findViewById(R.id.empty_view);
        deleteAllView = findViewById(R.id.deleteAll);
        deleteAllView.setOnClickListener(this);
        deleteAllView.setOnTouchListener(new FocusOnTouchListener(2));
        selectedCollection.items = new LinkedHashSet<>();
        // The album path list appears only when showAlbumPath is set and the spec does not limit
        // the album to exactly one MIME type; a null mimeTypes counts as unlimited. For example,
        // two types with showAlbumPath give the list, while one type hides the path view.
        if ((albumSpec.folders == null || albumSpec.folders.length != 1) && albumSpec.showAlbumPath) {
            albumsAdapter = new AlbumsAdapter(this);
            albumsAdapter.setOnAlbumPathItemClickListener(this);
            albumPathHelper = new AlbumFolderSelector(this);
            ((AlbumPathListBinding) albumPathHelper.binding).recyclerView.setAdapter(albumsAdapter);
            albumPathHelper.albumsAdapter = albumsAdapter;
            TextView tvPath = topBar.findViewById(R.id.tv_path);
            albumPathHelper.setAnchor(tvPath);
        } else {
            getBinding().infoBinding.pathView.setVisibility(View.GONE);
        }

        // init loader
        loaderCallbacks.contextRef = new WeakReference<>(this);
        loaderCallbacks.loaderManager = getSupportLoaderManager();
        loaderCallbacks.callbacks = this;
        // Loader id 1 is the only id used; onDestroy, refreshUi, setFilterPath and onSelect all
        // pass the same id.
        loaderCallbacks.loaderManager.initLoader(1, null, loaderCallbacks);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. It disposes the pending load, hands loader id 1 to
        // loaderManager.destroyLoader, and drops the callback and listener references so that late results or
        // the shared spec no longer point at this activity.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (loaderCallbacks.loaderManager != null) {
            loaderCallbacks.loaderManager.destroyLoader(1);
        }
        loaderCallbacks.callbacks = null;
        albumSpec.onSelectedListener = null;
        mediaFragment = null;
    }

    public final void showAlbum(Album album) {
        Log.i("TAG", "isAll=" + album.isAll() + " ,isEmpty=" + album.isEmpty());
        // An empty album hides the grid and delete-all and shows the empty view; the fragment is
        // left as it is.
        if (album.isEmpty()) {
            container.setVisibility(View.GONE);
            deleteAllView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            deleteAllView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // For the first non-empty album, an existing fragment under "SimpleMediaSelectionFragment"
            // is reused. Otherwise a new one is created with the album as its "extra_album"
            // argument and added to the container.
            if (mediaFragment == null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment f = supportFragmentManager.findFragmentByTag("SimpleMediaSelectionFragment");
                if (f == null) {
                    SimpleMediaSelectionFragment newFragment = new SimpleMediaSelectionFragment(0);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_album", album);
                    newFragment.setArguments(bundle);
                    mediaFragment = newFragment;
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.container, mediaFragment, "SimpleMediaSelectionFragment");
                    transaction.commitAllowingStateLoss();
                } else {
                    mediaFragment = (SimpleMediaSelectionFragment) f;
                }
            } else {
                AppConfigHolder.selectionSpec.logger.logD("MediaSelectionFragment", "selectedAlbum.getCount = " + album.getCount());
                // Later albums reuse the fragment: its album is replaced, and its media collection
                // is destroyed and recreated before loading, so the grid shows only the new
                // album's items.
                mediaFragment.mAlbum = album;
                AlbumMediaCollection mediaCollection = mediaFragment.selectionManager;
                mediaCollection.release();
                mediaCollection.bind(mediaFragment.getActivity(), mediaFragment, true);
                mediaCollection.loadAlbum(album);
            }
        }
    }

    public final void resetSelectionMode() {
        backIcon.setImageResource(R.drawable.icon_back);
        backIcon.setTag("TAG_BACK");
        if (mediaFragment != null) {
            SimpleAlbumMediaAdapter adapter = mediaFragment.adapter;
            // Leaving selection mode turns off showBottomBar in the global spec, empties the
            // adapter's selection and redraws the grid before telling the listener.
            AppConfigHolder.selectionSpec.showBottomBar = false;
            adapter.selectedItemCollection.clear();
            adapter.notifyDataSetChanged();
            SimpleAlbumMediaAdapter$CheckStateListener listener = adapter.checkStateListener;
            if (listener != null) {
                listener.onUpdate();
            }
        }
        // The bar is hidden only after the listener has run, so a listener that makes the bar
        // visible, as onUpdate does, is undone here. The back icon is already reset to "TAG_BACK",
        // so the next back press finishes.
        bottomBar.setVisibility(View.GONE);
        allChecked = false;
        if (mediaFragment != null) {
            SimpleAlbumMediaAdapter adapter = mediaFragment.adapter;
            // selectAll is turned off, and activeSelection points at the now empty selection.
            adapter.selectAll = false;
            ItemSelection selection = adapter.selectedItemCollection;
            selection.clear();
            adapter.activeSelection = selection;
            adapter.notifyDataSetChanged();
        }
    }

    public final void refreshUi(int position) {
        albumSpec.logger.logD("AlbumActivity", "refreshUI");
        // The loader restarts with reloadAlbums set, so the next load posts an AlbumLoadRunnable.
        // The position is kept as loaderId for later refreshes.
        reloadAlbums = true;
        loaderCallbacks.loaderManager.restartLoader(1, null, loaderCallbacks);
        loaderCallbacks.loaderId = position;
        // With a path list, the cursor is moved to the position and the album read from that row
        // is shown at once, without waiting for the reload.
        if (albumsAdapter != null) {
            albumsAdapter.cursor.moveToPosition(position);
            this.currentAlbum = Album.valueOf(albumsAdapter.cursor);
            showAlbum(currentAlbum);
        }
    }

    public final void setFilterPath(String path) {
        // A non-empty path turns on the month filter and hides delete-all; null or empty turns the
        // filter off. The path is stored in a static field that MonthFilter shares, and the loader
        // re-runs to apply it.
        if (TextUtils.isEmpty(path)) {
            deleteAllView.setVisibility(View.VISIBLE);
        } else {
            deleteAllView.setVisibility(View.GONE);
        }
        MonthFilter.currentMonthDirectoryPath = path;
        loaderCallbacks.loaderManager.restartLoader(1, null, loaderCallbacks);
    }

    @Override
    public final void onUpdate() {
        // Entering selection happens only on the first update while the bar is hidden and the spec
        // allows selection. The icon becomes a close icon tagged "TAG_DELETE" so that the next
        // back press calls resetSelectionMode.
        if (bottomBar.getVisibility() != View.VISIBLE && albumSpec.isSelectable()) {
            backIcon.setImageResource(R.drawable.icon_close);
            backIcon.setTag("TAG_DELETE");
            bottomBar.setVisibility(View.VISIBLE);
        }
        updateBottomBar();
    }

    @Override
    public final void onMediaClick(Album album, Item item, int adapterPosition) {
        String path = GetFilePathFromUri.getFileAbsolutePath(this, item.uri);
        // The check is true only when the resolved path is non-empty and contains "~". Such items
        // show a file_error toast; every other item opens the preview.
        if (!(TextUtils.isEmpty(path) || !path.contains("~"))) {
            Toast.makeText(this, getString(R.string.file_error), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, AlbumPreviewActivity.class);
            intent.putExtra("extra_album", album);
            intent.putExtra("extra_item", item);
            intent.putExtra("extra_item_position", adapterPosition);
            // Request code 23 is matched in onActivityResult. currentItem is saved so that a 10001
            // result can remove it from the selection.
            startActivityForResult(intent, 23);
            currentItem = item;
        }
    }

    @Override
    public final void onMonthDirectoryClick(Album album, String path) {
        setFilterPath(path);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ItemSelection collection = this.provideSelectedItemCollection();
        // Any result other than RESULT_OK, whatever the request code, changes the selection: 10001
        // removes only currentItem, and any other code empties it. Either way the album at
        // loaderId is reloaded.
        if (resultCode != RESULT_OK) {
            if (resultCode == 10001) {
                collection.removeItem(currentItem);
            } else {
                collection.setItems(new ArrayList<>());
            }
            refreshUi(loaderCallbacks.loaderId);
            return;
        }
        // Request 1000 returning OK hides the grid, shows the empty view, reloads the album,
        // empties the selection and then refreshes the bar.
        if (requestCode == MediaFileUtils.REQUEST_DELETE) {
            Log.i("TAG", "delete photo ");
            container.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            refreshUi(loaderCallbacks.loaderId);
            collection.setItems(new ArrayList<>());
            updateBottomBar();
        } else if (requestCode == 23) {
            // When the preview applied its result, this activity returns RESULT_OK with the two
            // selection extras and finishes.
            if (data.getBooleanExtra("extra_result_apply", false)) {
                data.getBundleExtra("extra_result_bundle").getInt("state_collection_type", 0);

                Intent result = new Intent();
                ArrayList<Item> selected = new ArrayList<>();
                ArrayList<String> pathList = new ArrayList<String>();
                result.putParcelableArrayListExtra("extra_result_selection", selected);
                result.putStringArrayListExtra("extra_result_selection_path", pathList);
                setResult(RESULT_OK, result);
                finish();
            } else {
                // Otherwise the grid is redrawn so that selection changes made in the preview
                // show. A rename also reloads the album, because names come from the loader.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("SimpleMediaSelectionFragment");
                if (fragment instanceof SimpleMediaSelectionFragment) {
                    SimpleAlbumMediaAdapter adapter = ((SimpleMediaSelectionFragment) fragment).adapter;
                    adapter.notifyDataSetChanged();
                }
                if (data.getBooleanExtra("extra_result_rename", false)) {
                    refreshUi(loaderCallbacks.loaderId);
                }
                updateBottomBar();
            }
        }
    }

    public final void updateBottomBar() {
        ItemSelection collection = provideSelectedItemCollection();
        // The count covers only the items the selection filters in, and every label and counter
        // below uses this count.
        int size = collection.getFilteredCount();
        // While all are checked, a count below previousCount unchecks the box. While not all are
        // checked, a count equal to totalCount checks it. For example, with totalCount 5, picking
        // the fifth item ticks the box.
        if (allChecked) {
            if (size < previousCount) {
                selectAllCheckBox.setChecked(false);
                allChecked = false;
            }
        } else if (size == totalCount) {
            selectAllCheckBox.setChecked(true);
            allChecked = true;
        }
        // With nothing selected, both buttons are disabled and show their default labels.
        if (size == 0) {
            shareButton.setEnabled(false);
            shareButton.setText(getString(R.string.button_share_default));
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.button_delete_default));
        } else if (size == 1 && albumSpec.countable == false && albumSpec.maxSelectable == 1) {
            shareButton.setText(R.string.button_share_default);
            shareButton.setEnabled(true);
            deleteButton.setText(R.string.button_delete_default);
            deleteButton.setEnabled(true);
        } else {
            updateButtons(size);
        }
        // The card shows the count over the limit, for example "2/9" with two picked and
        // maxSelectable 9, but only when the spec allows selection and asks for the count.
        if (albumSpec.isSelectable() && albumSpec.showCountLabel) {
            getBinding().card.setVisibility(View.VISIBLE);
            getBinding().title.setText(size + "/" + albumSpec.maxSelectable);
        } else {
            getBinding().card.setVisibility(View.GONE);
        }

    }

    /**
     * The size is passed as a format argument to the string resources; with 3 selected, both
     * labels are built from 3. Both buttons are also enabled.
     */
    public final void updateButtons(long size) {
        shareButton.setEnabled(true);
        shareButton.setText(getString(R.string.button_share, size));
        deleteButton.setEnabled(true);
        deleteButton.setText(getString(R.string.button_delete, size));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_share) {
            albumSpec.logger.logD("AlbumActivity", "onClick share");
            // Only filtered selected URIs are shared, and an empty list does nothing.
            ArrayList shareItems = (ArrayList) provideSelectedItemCollection().getFilteredUris();
            if (shareItems.size() > 0) {
                MediaFileUtils.shareUris(this, shareItems);
            }
            return;
        }
        if (v.getId() == R.id.tv_delete) {
            albumSpec.logger.logD("AlbumActivity", "onClick delete");
            ArrayList deleteItems = (ArrayList) provideSelectedItemCollection().getFilteredUris();
            if (deleteItems.size() > 0) {
                // The confirm dialog's action AlbumDialogListener gets this activity and the list of URIs; with
                // nothing selected, no dialog is shown.
                NoticeDialog.show(this, getString(R.string.hint),
                        getString(R.string.hint_delete),
                        -1,
                        -1,
                        new AlbumDialogListener(this, deleteItems, 27));
            }
            return;
        }
        if (v.getId() == R.id.iv_back) {
            // Back first clears an active month filter. Only without a filter does it leave
            // selection mode ("TAG_DELETE") or otherwise finish.
            if (!TextUtils.isEmpty(MonthFilter.currentMonthDirectoryPath)) {
                setFilterPath(null);
            } else {
                if (backIcon.getTag() != null && backIcon.getTag().toString().equals("TAG_DELETE")) {
                    resetSelectionMode();
                } else {
                    finish();
                }
            }
            return;
        }
        if (v.getId() == R.id.iv_right) {
            // The popup is created and wired on first use and reused after that. Its y offset adds
            // the top bar's measured height to 60.
            if (popWindow == null) {
                popWindow = new SelectTypePopupWindow(this);
                popWindow.setOnSelectListener(this);
            }
            popWindow.showAtLocation(rightIcon, Gravity.TOP | Gravity.END, 36, 60 + topBar.getMeasuredHeight());
            return;
        }
        if (v.getId() == R.id.deleteAll) {
            showDeleteDialog();
        } else if (v.getId() == R.id.imgForward) {
            if (!TextUtils.isEmpty(MonthFilter.currentMonthDirectoryPath)) {
                setFilterPath(null);
            } else {
                if (backIcon.getTag() != null && backIcon.getTag().toString().equals("TAG_DELETE")) {
                    resetSelectionMode();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * callback for {@link AlbumCollection$AlbumCallbacks}
     */
    @Override
    public final void onAlbumLoad(Cursor cursor, int loaderId) {
        AppConfigHolder.selectionSpec.logger.logD("AlbumActivity", "onAlbumLoad getCurrentSelection = " + loaderCallbacks.loaderId + " isReloadAlbums=" + reloadAlbums);
        // The new cursor always goes to the path adapter.
        if (null != albumsAdapter) {
            albumsAdapter.swapCursor(cursor);
        }
        // When reloadAlbums is set, the cursor and loaderId are posted to the main looper, so
        // AlbumLoadRunnable runs after this callback returns instead of inside it.
        if (reloadAlbums) {
            new Handler(Looper.getMainLooper()).post(new AlbumLoadRunnable(this, cursor, loaderId, 1));
        }
    }

    @Override
    public final void onAlbumReset() {
        if (null != albumsAdapter) {
            // A null cursor empties the path list while the loader resets.
            albumsAdapter.swapCursor(null);
        }
    }

    @Override
    public final void onAlbumPathItemClick(int position) {
        AppConfigHolder.selectionSpec.logger.logD("AlbumActivity", "onAlbumPathItemClick:" + position);
        // The position is stored as loaderId before use. currentAlbum is read from that cursor
        // row, and albumPathHelper.setSelection gets the same id. refreshUi then restarts the loader and
        // shows the album.
        loaderCallbacks.loaderId = position;
        if (albumsAdapter != null) {
            albumsAdapter.cursor.moveToPosition(position);
            this.currentAlbum = Album.valueOf(albumsAdapter.cursor);
            albumPathHelper.setSelection(this, loaderCallbacks.loaderId);
        }
        refreshUi(loaderCallbacks.loaderId);
    }

    @Override
    public final ItemSelection provideSelectedItemCollection() {
        return selectedCollection;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSelect(int type) {
        // The chosen type is stored in the shared spec before the loader restarts, so the reload
        // reads the new type.
        albumSpec.mediaTypes = type;
        loaderCallbacks.loaderManager.restartLoader(1, null, loaderCallbacks);
    }

    @Override
    public final void onBackPressed() {
        // While a month filter is active, back only clears the filter. Otherwise the activity
        // reports RESULT_CANCELED and goes back as usual.
        if (!TextUtils.isEmpty(MonthFilter.currentMonthDirectoryPath)) {
            setFilterPath(null);
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

}
