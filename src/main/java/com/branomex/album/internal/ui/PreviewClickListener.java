/*
 * One click handler built on ThrottledClickListener and shared by two screens, with kind fixed by
 * the constructor: kind 0 serves BasePreviewActivity and kind 1 serves AlbumActivity. onClick
 * dispatches on the clicked view id within that screen's branch. The preview branch handles back,
 * delete with confirmation through PreviewDialogClickListener, share, edit and report through the
 * config's listeners, and toggling the info panel. The album branch handles share and delete of
 * the filtered selection, back or leaving selection mode, the type popup, the type tabs and select
 * all. Ids not listed fall through with no effect.
 */
package com.branomex.album.internal.ui;

import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;


import adapter.AlbumMediaAdapter;

import app.clicks.AlbumDialogListener;
import app.clicks.SelectTypePopupWindow;

import clicks.ThrottledClickListener;
import com.branomex.album.R;
import com.branomex.album.internal.ui.base.BaseActivity;
import com.branomex.album.ui.AlbumActivity;
import com.branomex.album.util.MediaFileUtils;
import com.branomex.album.util.NoticeDialog;
import spec.SelectionSpec;
import y3.AppConfigHolder;

import java.util.ArrayList;

public final class PreviewClickListener extends ThrottledClickListener {

    /**
     * 0 for the preview screen, 1 for the album screen; it picks the onClick branch and so decides
     * what host is cast to.
     */
    public final int kind;
    /**
     * Cast to BasePreviewActivity or AlbumActivity according to kind, so a host of the other type
     * would throw ClassCastException.
     */
    public final BaseActivity host;

    public PreviewClickListener(BasePreviewActivity activity) {
        super();
        this.kind = 0;
        this.host = activity;
        // Sets the inherited interval after the no-arg super constructor: 1000L here, against the
        // 200L the album constructor passes.
        interval = 1000L;
    }

    public PreviewClickListener(AlbumActivity albumActivity) {
        super(200L);
        this.kind = 1;
        this.host = albumActivity;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                if (v.getId() == R.id.iv_back) {
                    ((BasePreviewActivity) this.host).onBackPressed();
                } else if (v.getId() == R.id.tv_delete) {
                    // Deleting the shown item goes through a confirmation dialog; the one-element
                    // list carries the current uri to PreviewDialogClickListener in mode 0.
                    BasePreviewActivity activity = (BasePreviewActivity) this.host;
                    ArrayList uris = new ArrayList();
                    uris.add(activity.uri);
                    NoticeDialog.show(activity, activity.getString(R.string.hint), activity.getString(R.string.hint_delete), -1, -1, new PreviewDialogClickListener(this, uris, 0));
                } else if (v.getId() == R.id.iv_right) {
                    BasePreviewActivity activity = (BasePreviewActivity) this.host;
                    // Toggles the info area. A visible panel is hidden. Otherwise, with
                    // detailEnabled, the details go to the configured listeners and the built-in
                    // panel stays hidden; without it, bindInfoPanel fills the panel and it is
                    // shown.
                    if (activity.infoLayout.getVisibility() == View.VISIBLE) {
                        activity.infoLayout.setVisibility(View.GONE);
                    } else {
                        if (activity.config.detailEnabled) {
                            if (activity.config.imageDetailListener != null) {
                                // Both listeners are optional; with detailEnabled set and neither
                                // listener present, the click has no visible effect.
                                activity.config.imageDetailListener.onImageDetail(activity.uri, activity.currentPath);
                            }
                            if (activity.config.imageDetailRefreshListener != null) {
                                // This path passes the activity itself as the context, while the
                                // imgTempInfo path passes the application context.
                                activity.config.imageDetailRefreshListener.onImageDetailRefresh(activity, activity.uri, activity.currentPath, activity);
                            }
                        } else {
                            BasePreviewActivity.bindInfoPanel(activity);
                            activity.infoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (v.getId() == R.id.fl_info) {
                    ((BasePreviewActivity) this.host).infoLayout.setVisibility(View.GONE);
                } else if (v.getId() == R.id.tv_share) {
                    // Shares only the current item's uri, wrapped in a one-element list for MediaFileUtils.shareUris.
                    BasePreviewActivity activity2 = (BasePreviewActivity) this.host;
                    ArrayList list = new ArrayList();
                    list.add(activity2.uri);
                    MediaFileUtils.shareUris(activity2, list);
                } else if (v.getId() == R.id.tv_edit) {
                    BasePreviewActivity activity2 = (BasePreviewActivity) this.host;
                    ArrayList<Uri> list = new ArrayList<>();
                    list.add(activity2.uri);
                    // imageEditListener is called without a null check, so the config must supply
                    // it whenever the edit button can be shown; PreviewResultCallback shows the
                    // button only for IJPEG files.
                    activity2.config.imageEditListener.onImageEdit(list, activity2.currentPath);
                } else if (v.getId() == R.id.tv_report) {
                    BasePreviewActivity activity2 = (BasePreviewActivity) this.host;
                    ArrayList<Uri> list = new ArrayList<>();
                    list.add(activity2.uri);
                    // As with edit, imageReportListener must be set whenever the report button is
                    // visible.
                    activity2.config.imageReportListener.onImageReport(list, activity2.currentPath);
                } else if (v.getId() == R.id.imgTempDelete) {
                    BasePreviewActivity activity = (BasePreviewActivity) this.host;
                    ArrayList list2 = new ArrayList();
                    list2.add(activity.uri);
                    // Unlike the tv_delete dialog, this one has no title and uses gray and blue
                    // colours. The returned dialog is kept on the activity so PreviewKeyListener
                    // can click its focused view when the menu key is pressed.
                    activity.dialog = NoticeDialog.show(activity, null, activity.getString(R.string.hint_delete), Color.GRAY, Color.BLUE, new PreviewDialogClickListener(this, list2, 1));
                    activity.dialog.setOnKeyListener(new PreviewKeyListener(this));
                } else if (v.getId() == R.id.imgTempInfo) {
                    // Same toggle as iv_right, except that the refresh listener receives the
                    // application context.
                    BasePreviewActivity activity = (BasePreviewActivity) this.host;
                    if (activity.infoLayout.getVisibility() == View.VISIBLE) {
                        activity.infoLayout.setVisibility(View.GONE);
                    } else {
                        if (activity.config.detailEnabled) {
                            if (activity.config.imageDetailListener != null) {
                                activity.config.imageDetailListener.onImageDetail(activity.uri, activity.currentPath);
                            }
                            if (activity.config.imageDetailRefreshListener != null) {
                                activity.config.imageDetailRefreshListener.onImageDetailRefresh(activity.getApplicationContext(), activity.uri, activity.currentPath, activity);
                            }
                        } else {
                            BasePreviewActivity.bindInfoPanel(activity);
                            activity.infoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (v.getId() == R.id.imgTempRgb) {
                    BasePreviewActivity activity_2 = (BasePreviewActivity) this.host;
                    ArrayList list_1 = new ArrayList();
                    list_1.add(activity_2.uri);
                    activity_2.config.getClass();
                    throw null;
                } else if (v.getId() == R.id.llForwardBasePreview) {
                    ((BasePreviewActivity) this.host).onBackPressed();
                } else if (v.getId() == R.id.llDetail) {
                    // Same info toggle as iv_right, passing the activity as the context.
                    BasePreviewActivity activity = (BasePreviewActivity) this.host;
                    Log.e("BasePreviewActivity","onClick: xaingqing xaingqing");

                    if (activity.infoLayout.getVisibility() == View.VISIBLE) {
                        activity.infoLayout.setVisibility(View.GONE);
                    } else {
                        if (activity.config.detailEnabled) {
                            if (activity.config.imageDetailListener != null) {
                                activity.config.imageDetailListener.onImageDetail(activity.uri, activity.currentPath);
                            }
                            if (activity.config.imageDetailRefreshListener != null) {
                                activity.config.imageDetailRefreshListener.onImageDetailRefresh(activity, activity.uri, activity.currentPath, activity);
                            }
                        } else {
                            BasePreviewActivity.bindInfoPanel(activity);
                            activity.infoLayout.setVisibility(View.VISIBLE);
                        }
                    }



                }
                break;
            default:
                if (v.getId() == R.id.tv_share) {
                    AlbumActivity activity = (AlbumActivity) this.host;
                    activity.selectionSpec.logger.logD("AlbumActivity", "onClick share");

                    // Only the filtered uris of the selection are shared; an empty result does
                    // nothing.
                    ArrayList uris = (ArrayList) activity.selectedItemCollection.getFilteredUris();
                    if (uris.size() > 0) {
                        MediaFileUtils.shareUris(activity, uris);
                    }
                } else if (v.getId() == R.id.tv_delete) {
                    AlbumActivity activity = (AlbumActivity) this.host;
                    activity.selectionSpec.logger.logD("AlbumActivity", "onClick delete");

                    // Delete works on the same filtered uris as share; with none, no dialog is
                    // shown.
                    ArrayList uris = (ArrayList) activity.selectedItemCollection.getFilteredUris();
                    if (uris.size() > 0) {
                        // Confirmation dialog for the selected uris; the handler passed is AlbumDialogListener,
                        // built from this listener, the list and 26.
                        NoticeDialog.show(activity, activity.getString(R.string.hint), activity.getString(R.string.hint_delete), -1, -1, new AlbumDialogListener(this, uris, 26));
                    }
                } else if (v.getId() == R.id.iv_back) {
                    AlbumActivity activity5 = (AlbumActivity) this.host;
                    // When the back icon is tagged "TAG_DELETE", back calls exitSelectionMode
                    // instead of leaving; any other tag, or none, finishes the activity.
                    if (activity5.backIcon.getTag() != null && activity5.backIcon.getTag().toString().equals("TAG_DELETE")) {
                        activity5.exitSelectionMode();
                    } else {
                        activity5.finish();
                    }
                } else if (v.getId() == R.id.iv_right) {
                    AlbumActivity activity = (AlbumActivity) this.host;
                    // The popup is created on first use and reused after that; the activity is its
                    // select listener, so choices reach onSelect the same way the tab buttons do.
                    if (activity.typePopupWindow == null) {
                        activity.typePopupWindow = new SelectTypePopupWindow(activity);
                        activity.typePopupWindow.setOnSelectListener(activity);
                    }
                    // The y offset is the top bar's measured height plus 60, so the popup sits
                    // below the bar whatever its height.
                    activity.typePopupWindow.showAtLocation(activity.rightImageView, Gravity.TOP | Gravity.END, 36, activity.topBarView.getMeasuredHeight() + 60);
                } else if (v.getId() == R.id.tvAllFile) {
                    AlbumActivity activity7 = (AlbumActivity) this.host;
                    // Each tab passes its own code to onSelect (7 for tvAllFile, 1 for tvAllPic, 2
                    // for tvAllVideo) and then restyles the tabs for the clicked id.
                    activity7.onSelect(SelectionSpec.TYPE_IMAGE | SelectionSpec.TYPE_VIDEO | SelectionSpec.TYPE_PDF);
                    AlbumActivity.updateTabBackground(activity7, v.getId());
                } else if (v.getId() == R.id.tvAllPic) {
                    AlbumActivity activity8 = (AlbumActivity) this.host;
                    activity8.onSelect(SelectionSpec.TYPE_IMAGE);
                    AlbumActivity.updateTabBackground(activity8, v.getId());
                } else if (v.getId() == R.id.tvAllVideo) {
                    AlbumActivity activity9 = (AlbumActivity) this.host;
                    activity9.onSelect(SelectionSpec.TYPE_VIDEO);
                    AlbumActivity.updateTabBackground(activity9, v.getId());
                } else if (v.getId() == R.id.imgForward) {
                    AlbumActivity activity10 = (AlbumActivity) this.host;
                    activity10.finish();
                } else if (v.getId() == R.id.tvSelectAll) {
                    AlbumActivity activity11 = (AlbumActivity) this.host;
                    // The checkbox has already toggled by the time onClick runs, so its new state
                    // drives everything below and is stored on the activity.
                    activity11.selectAllChecked = activity11.selectAllCheckBox.isChecked();
                    Log.e("checkedAll","checkedAll = " + activity11.selectAllChecked);
                    // mediaFragment can be null; the flag, bottom bar and checkbox text are still
                    // updated without it.
                    if (activity11.mediaFragment != null) {
                        activity11.mediaFragment.setCheckedAll(activity11.selectAllChecked);
                    }
                    if (activity11.selectAllChecked) {
                        if (activity11.mediaFragment != null) {
                            AlbumMediaAdapter albumMediaAdapter = activity11.mediaFragment.mediaAdapter;
                            // Sets the shared selectAll flag that SimpleMediaSelectionFragment
                            // reads in onActivityCreated, so fragments created later keep the
                            // selection; then enters selection mode, redraws and notifies.
                            AppConfigHolder.selectionSpec.selectAll = true;
                            albumMediaAdapter.inSelectionMode = true;
                            albumMediaAdapter.notifyDataSetChanged();
                            if (albumMediaAdapter.checkStateListener != null) {
                                albumMediaAdapter.checkStateListener.onUpdate();
                            }
                        }

                        // Counts start from selectAllLowerBound, and the bottom bar is shown if it
                        // was GONE (8).
                        activity11.setBottomButtonCounts(activity11.selectAllLowerBound);
                        if (View.GONE == activity11.bottomBarView.getVisibility()) {
                            activity11.bottomBarView.setVisibility(View.VISIBLE);
                        }
                        activity11.selectAllCheckBox.setText(R.string.cancel);
                    } else {
                        if (activity11.mediaFragment != null) {
                            AlbumMediaAdapter albumMediaAdapter = activity11.mediaFragment.mediaAdapter;
                            // Deselect clears the flag and the shared selection, so a fragment
                            // created later also starts empty.
                            AppConfigHolder.selectionSpec.selectAll = false;
                            albumMediaAdapter.inSelectionMode = false;
                            albumMediaAdapter.selectedItemCollection.clear();
                            albumMediaAdapter.notifyDataSetChanged();
                            if (albumMediaAdapter.checkStateListener != null) {
                                albumMediaAdapter.checkStateListener.onUpdate();
                            }
                        }
                        // Replaces the counts set on select all; the bar is then hidden (8 is
                        // View.GONE).
                        activity11.resetBottomButtons();
                        if (activity11.bottomBarView.getVisibility() == View.VISIBLE) {
                            activity11.bottomBarView.setVisibility(View.GONE);
                        }
                        activity11.selectAllCheckBox.setText(R.string.select);
                    }
                }
                break;
        }
    }
}
