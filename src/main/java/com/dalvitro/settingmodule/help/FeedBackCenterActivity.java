/*
 * Runs the feedback form: an email field, a problem description and up to four images or videos
 * attached from the device album. initData creates a FeedbackData whose working directory, file
 * paths and selectedPaths list are shared by the other methods, and writes an event JSON file for
 * it. openAlbum lets the picker offer only the remaining slots. onImagesSelected filters the
 * returned paths by suffix and size, shows each accepted file as a thumbnail with a delete icon
 * and records it, and updateAddButtonVisibility hides the add button once four are attached.
 * onDestroy deletes the working files.
 */
package com.dalvitro.settingmodule.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.CommonUtils2;

import adapter.ItemClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.branomex.album.Album;
import com.branomex.album.SelectionCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.common.baselibrary.IJpegDetailDialog;
import com.common.baselibrary.R;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.File2Gallery;
import com.common.baselibrary.util.FileUtil;
import com.common.baselibrary.util.PropertyJsonHelper;
import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.energy.commonlibrary.view.floatball.utils.DensityUtil;
import com.branomex.album.InfiAlbumThrowable;
import com.branomex.album.constant.DisplayDateMode;
import com.branomex.album.constant.MimeType;

import feedback.AlbumImageLoader;
import feedback.FeedbackClickListener;
import feedback.FeedbackData;
import feedback.FeedbackTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import settingbindings.FeedbackDeviceDetailBinding;
import settingbindings.ToolbarBinding;

import views.ViewFinder;

import y3.SelectionSpec;

@Route(path = "/setting/PAGE_FeedBackCenterActivity")
public class FeedBackCenterActivity extends BaseActivity {
    /**
     * Built in getContentView. Every other method reads views through it, so none of them may run
     * before the content view exists.
     */
    public FeedbackDeviceDetailBinding binding;
    /**
     * When set, it is dismissed and cleared in onStop.
     */
    public Dialog loadingDialog;
    /**
     * Created in initData. openAlbum, onImagesSelected, updateAddButtonVisibility and onDestroy
     * all read or change its selectedPaths list and file paths.
     */
    public FeedbackData feedbackData;
    public int pendingCount;
    /**
     * Passed to the album creator's start call.
     */
    public final int requestCode = 1001;
    /**
     * Cap on attachments: the album may select this number minus the count already attached, and
     * the add button hides once the list reaches it.
     */
    public final int maxImageCount = 4;
    /**
     * Every thumbnail frame added in onImagesSelected gets this same params instance.
     */
    public LinearLayout.LayoutParams layoutParams;
    /**
     * One listener, built with this activity, serves setupMore, the add-picture button and the
     * submit button.
     */
    public final FeedbackClickListener clickListener = new FeedbackClickListener(this);

    /**
     * Opens an IJpegDetailDialog for the tapped image with both its path and its uri. The activity
     * argument only supplies the log tag.
     */
    public static void onImageDetail(FeedBackCenterActivity activity, Context context, Uri uri, String imagePath) {
        Log.i(activity.TAG, "setOnImageDetail: uri=" + uri + " imagePath = " + imagePath);
        LogUtils.i(CommonUtils2.concat("setOnImageDetail\uff1aimagePath = ", imagePath));
        new IJpegDetailDialog(context, imagePath, uri).show();
    }

    /**
     * Handles the album result: checks each path, adds each accepted one as a thumbnail and
     * records it, then refreshes the add button once and closes the album screen. Example:
     * ["a.jpg", "b.gif", ""] adds a.jpg, shows the wrong-type toast for b.gif and only logs the
     * empty entry.
     */
    public static void onImagesSelected(FeedBackCenterActivity activity, Activity albumActivity, List uriList, List pathList) {
        Log.i(activity.TAG, "setOnSelectedListener: uriList=" + uriList + " pathList = " + pathList);
        // A null list skips all the work but still finishes the album activity below.
        if (pathList == null) {
            Log.e(activity.TAG, "pathList is null so return ");
        } else {
            for (int index = 0; index < pathList.size(); index++) {
                String imgPath = (String) pathList.get(index);
                // An empty entry is skipped on its own and the loop moves on to the next path.
                if (TextUtils.isEmpty(imgPath)) {
                    Log.e(activity.TAG, "imgPath is null so return ");
                } else if (!imgPath.endsWith(".mp4") && !imgPath.endsWith(".MP4") && !imgPath.endsWith(".jpg")
                        && !imgPath.endsWith(".JPG") && !imgPath.endsWith(".jpeg") && !imgPath.endsWith(".JPEG")
                        && !imgPath.endsWith(".png") && !imgPath.endsWith(".PNG")) {
                    // The suffix match is case-sensitive except for the listed all-lowercase and
                    // all-uppercase forms, so a path ending in .Jpg is rejected with this toast.
                    AppUtil.showCenterToast(R.string.feedback_file_type_wrong);
                } else if (!FileUtil.checkFileSize(imgPath)) {
                    // The type check passed but FileUtil.checkFileSize refused the file, so the
                    // size toast is shown and the file is not added.
                    AppUtil.showCenterToast(R.string.feedback_file_size_wrong);
                } else {
                    // Each accepted file gets its own frame that holds the preview and a delete
                    // icon.
                    FrameLayout itemLayout = new FrameLayout(activity);
                    itemLayout.setLayoutParams(activity.layoutParams);
                    // The preview fills the frame, and the 8dp top margin
                    // set below moves it down from the frame's top edge.
                    FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ImageView imageView = new ImageView(activity);
                    imageParams.topMargin = DensityUtil.dip2px(activity, 8.0F);
                    imageView.setLayoutParams(imageParams);
                    RequestManager requestManager = Glide.with(activity);
                    File file = new File(imgPath);
                    // Glide loads the file into the preview view without blocking this loop.
                    requestManager.as(Drawable.class).load(file).into(imageView);
                    itemLayout.addView(imageView);
                    // The delete icon keeps its own size in the corner.
                    FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    deleteParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    ImageView deleteView = new ImageView(activity);
                    deleteView.setLayoutParams(deleteParams);
                    deleteView.setImageResource(R.mipmap.delete_img);
                    itemLayout.addView(deleteView);
                    // The view is added to the list before the path is recorded. The count that
                    // controls the add button comes from selectedPaths, not from the number of
                    // child views.
                    deleteView.setOnClickListener(new ItemClickListener(1, activity, itemLayout, imgPath));
                    ((LinearLayout) activity.binding.llImgList).addView(itemLayout);
                    ((ArrayList) activity.feedbackData.selectedPaths).add(imgPath);
                }
            }
            // Runs once after the whole batch, so the button shows the final count. Example: 2
            // already attached plus 2 accepted makes 4 and hides it.
            activity.updateAddButtonVisibility();
        }
        // Closes the album screen in every case, including the null-list case.
        albumActivity.finish();
    }

    /**
     * Only logs the path and has no other effect.
     */
    public static void onImageEdit(FeedBackCenterActivity activity, String imagePath) {
        Log.i(activity.TAG, "setOnImageEdit\uff1aimagePath = " + imagePath);
    }

    /**
     * Only logs the path and has no other effect.
     */
    public static void onImageReport(FeedBackCenterActivity activity, String imagePath) {
        Log.i(activity.TAG, "setOnImageReport\uff1aimagePath = " + imagePath);
    }

    /**
     * Open the album
     */
    public static void openAlbum(FeedBackCenterActivity activity) {
        // The settings below are written into the creator's SelectionSpec and must all be in place
        // before start is called at the end.
        Album album = Album.create(activity.mContext, activity);
        // Every media type is offered here, and the suffix filter is applied later in
        // onImagesSelected.
        int[] mimeTypeValues = {MimeType.ALL.getValue()};
        SelectionCreator creator = new SelectionCreator(album, mimeTypeValues);
        DisplayDateMode mode = DisplayDateMode.DISPLAY_DATE_ONLY_ALL_SELECTOR;
        SelectionSpec spec = (SelectionSpec) creator.selectionSpec;
        spec.displayDateMode = mode;
        String basicFilePath = AppUtil.getBasicFilePath();
        // The folder list comes from AppUtil.getAllFilePath, which is called twice: once to size
        // the array and once to fill it.
        String[] folderNames = AppUtil.getAllFilePath().toArray(new String[AppUtil.getAllFilePath().size()]);
        // The default folder must be one of the listed folders, or InfiAlbumThrowable is thrown
        // and the picker never starts.
        if (!Arrays.asList(folderNames).contains(basicFilePath)) {
            throw new InfiAlbumThrowable("'defaultFolderName' is not in 'folderNames' array");
        }
        spec.defaultFolderName = basicFilePath;
        spec.folders = folderNames;
        spec.showLivePhotoTip = false;
        spec.themeId = R.style.Theme_Customize;
        spec.countable = true;
        spec.previewEnabled = true;
        // sizeLimited just records whether sizeLimit differs from Integer.MAX_VALUE.
        if (spec.sizeLimit == Integer.MAX_VALUE) {
            spec.sizeLimited = false;
        } else {
            spec.sizeLimited = true;
        }
        // Remaining slots: with maxImageCount 4 and one attachment already, at most 3 more can be
        // picked.
        int selectedCount = ((ArrayList) activity.feedbackData.selectedPaths).size();
        creator.maxSelectable(activity.maxImageCount - selectedCount);
        // Number of units per row
        spec.spanCount = 4;
        spec.selectionMode = 1;
        AlbumImageLoader imageLoader = new AlbumImageLoader(activity);
        spec.imageLoaderEnabled = true;
        spec.thumbnailLoaderEnabled = true;
        spec.imageLoader = imageLoader;
        spec.imageEngine = new AlbumImageLoader(null);
        AlbumImageLoader editListener = new AlbumImageLoader(activity);
        spec.showEditButton = false;
        spec.imageEditListener = editListener;
        spec.cameraMake = "Infrared";
        AlbumImageLoader reportListener = new AlbumImageLoader(activity);
        spec.imageReportListener = reportListener;
        AlbumImageLoader selectedListener = new AlbumImageLoader(activity);
        spec.onSelectedListener = selectedListener;
        creator.start(activity.requestCode);
    }

    @Override
    public final View getContentView() {
        // Each required view is looked up in a fixed order and id always holds the one just tried,
        // so the exception at the end names the first missing view.
        View view = getLayoutInflater().inflate(R.layout.activity_feed_back_center, null, false);
        int id = R.id.anchor;
        // anchor and the four card views are only checked for presence and are not stored in the
        // binding.
        if ((LinearLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = R.id.emailCardView;
            if ((CardView) ViewFinder.findChildViewById(view, id) != null) {
                id = R.id.etEmailAddressInput;
                EditText etEmailAddressInput = (EditText) ViewFinder.findChildViewById(view, id);
                if (etEmailAddressInput != null) {
                    id = R.id.etProblemInput;
                    EditText etProblemInput = (EditText) ViewFinder.findChildViewById(view, id);
                    if (etProblemInput != null) {
                        id = R.id.feedbackToolbar;
                        View feedbackToolbar = ViewFinder.findChildViewById(view, id);
                        if (feedbackToolbar != null) {
                            // The toolbar is an included layout, so it is bound on its own and
                            // passed into the outer binding.
                            ToolbarBinding toolbarBinding = ToolbarBinding.bind(feedbackToolbar);
                            id = R.id.imgAddPic;
                            ImageView imgAddPic = (ImageView) ViewFinder.findChildViewById(view, id);
                            if (imgAddPic != null) {
                                id = R.id.llImgList;
                                LinearLayout llImgList = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                if (llImgList != null) {
                                    id = R.id.questionCardView;
                                    if ((CardView) ViewFinder.findChildViewById(view, id) != null) {
                                        id = R.id.questionCardViewTint;
                                        if ((CardView) ViewFinder.findChildViewById(view, id) != null) {
                                            id = R.id.tevContactEmail;
                                            TextView tevContactEmail = (TextView) ViewFinder.findChildViewById(view, id);
                                            if (tevContactEmail != null) {
                                                id = R.id.tvProblemDescription;
                                                TextView tvProblemDescription = (TextView) ViewFinder.findChildViewById(view, id);
                                                if (tvProblemDescription != null) {
                                                    id = R.id.tvProblemLength;
                                                    TextView tvProblemLength = (TextView) ViewFinder.findChildViewById(view, id);
                                                    if (tvProblemLength != null) {
                                                        id = R.id.tvSubmit;
                                                        MarqueeTextView tvSubmit = (MarqueeTextView) ViewFinder.findChildViewById(view, id);
                                                        if (tvSubmit != null) {
                                                            id = R.id.tvUploadImg;
                                                            TextView tvUploadImg = (TextView) ViewFinder.findChildViewById(view, id);
                                                            if (tvUploadImg != null) {
                                                                id = R.id.uploadCardView;
                                                                if ((CardView) ViewFinder.findChildViewById(view, id) != null) {
                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                    binding = new FeedbackDeviceDetailBinding(root, etEmailAddressInput,
                                                                            etProblemInput, toolbarBinding, imgAddPic, llImgList,
                                                                            tevContactEmail, tvProblemDescription, tvProblemLength,
                                                                            tvSubmit, tvUploadImg);
                                                                    return root;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Gives the base class the included toolbar's root RelativeLayout to use as this screen's
     * toolbar.
     */
    @Override
    public final View findToolbarById() {
        return (RelativeLayout) ((ToolbarBinding) binding.feedbackToolbar).root;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // A fresh FeedbackData is made on each creation, and its directory and file paths come
        // from that object.
        FeedbackData data = new FeedbackData();
        feedbackData = data;
        String fileDirectory = (String) data.fileDirectory;
        LogUtils.d("fileDirectory = " + fileDirectory);
        // owner points the data back to this activity.
        data.owner = this;
        // Creates the working directory if it is missing, before any file is written into it.
        com.energy.commonlibrary.util.FileUtil.createOrExistsDir(fileDirectory);
        // The JSON helper is a shared singleton. It is initialised first, then one event with the
        // current time in milliseconds is added, then the JSON is written to the data's
        // jsonFilePath, so the saved file holds that event.
        PropertyJsonHelper.getInstance().init();
        PropertyJsonHelper.getInstance().addEvent("event", "1000", "time", System.currentTimeMillis() + "");
        File2Gallery.saveStringToFile(PropertyJsonHelper.getInstance().getJson(), (String) data.jsonFilePath);
    }

    @Override
    public final void initView() {
        // clickListener serves the more button, the add-picture button and the submit button
        // alike. The first add-button check is posted to the image list, so it runs after this
        // method returns.
        // Each attached file gets a frame 72dp wide and 80dp high (its picture starts 8dp down, under
        // the delete mark), 8dp apart.
        layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 72.0F), DensityUtil.dip2px(this, 80.0F));
        layoutParams.setMarginEnd(DensityUtil.dip2px(this, 8.0F));
        setupMore(clickListener);
        binding.imgAddPic.setOnClickListener(clickListener);
        ((LinearLayout) binding.llImgList).post(this::updateAddButtonVisibility);
        ((EditText) binding.etEmailAddressInput).addTextChangedListener(new FeedbackTextWatcher(this, 0));
        ((EditText) binding.etProblemInput).addTextChangedListener(new FeedbackTextWatcher(this, 1));
        // The more item is registered above but hidden, and INVISIBLE rather than GONE keeps its
        // space in the toolbar.
        toolbar.findViewById(R.id.tvMore).setVisibility(View.INVISIBLE);
        ((MarqueeTextView) binding.tvSubmit).setOnClickListener(clickListener);
        setToolbarTitle(getString(R.string.feedback));
    }

    /**
     * Update Images
     */
    public final void updateAddButtonVisibility() {
        // Example: with 3 attachments the add button stays visible, and at 4 it becomes GONE so it
        // takes no space.
        if (((ArrayList) feedbackData.selectedPaths).size() < maxImageCount) {
            binding.imgAddPic.setVisibility(View.VISIBLE);
        } else {
            binding.imgAddPic.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        // Cleanup runs after the base class's onDestroy: the working folder and the file at
        // filePath are deleted and the shared path list is emptied.
        super.onDestroy();
        FeedbackData data = this.feedbackData;
        FileUtil.deleteFolder((String) data.fileDirectory);
        FileUtil.deleteFile((String) data.filePath);
        ((ArrayList) data.selectedPaths).clear();
    }

    @Override
    public final void updateFonts() {
        // Custom typefaces go to the submit button, the upload, contact-email and length labels
        // and the toolbar title. The two inputs and the problem description label are left
        // unchanged.
        CommonUtils2.applyCustomTypeface(binding.tvSubmit);
        CommonUtils2.applyCustomTypeface((TextView) binding.tvUploadImg);
        CommonUtils2.applyCustomTypeface(binding.tevContactEmail);
        CommonUtils2.applyCustomTypeface((TextView) binding.tvProblemLength);
        CommonUtils2.applyCustomTypeface(binding.feedbackToolbar.tvTitle);
    }


    @Override
    public final void onStop() {
        // Clearing the field after dismissing avoids a second dismiss on a later stop and drops
        // the reference.
        super.onStop();
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.loadingDialog = null;
        }
    }
}
