/*
 * Hosts a paged media preview that shows one item at a time, with top and bottom action bars and,
 * in key-control mode, a small side menu driven by hardware keys. Subclasses supply items through
 * updateItem, which sets the shared uri, currentPath and fileName. Renaming, the info panel and
 * the action buttons all read those fields. A rename first changes the display name in MediaStore,
 * on Android 11 and later after asking the user for write access through intentSenderLauncher,
 * then renames the file on disk and rescans both paths before reporting to renameListener. Back
 * and result handling tell the caller through Intent extras whether anything was renamed.
 */
package com.branomex.album.internal.ui

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.result.contract.ActivityResultContracts
import android.app.RecoverableSecurityException
import androidx.viewpager2.widget.ViewPager2

import adapter.PreviewPagerAdapter
import app.clicks.ClickDispatcher
import app.clicks.FocusOnTouchListener
import app.common.ScreenMessageHandler
import com.branomex.album.MimeType
import com.branomex.album.R
import com.branomex.album.internal.entity.Item
import com.branomex.album.internal.ui.base.BaseActivity
import com.branomex.album.listener.FragmentKeyEventListener
import com.branomex.album.listener.OnFragmentInteractionListener
import com.branomex.album.listener.OnRefreshAlbumListener
import com.branomex.album.listener.RenameFileResultListener
import com.branomex.album.util.GetFilePathFromUri
import com.branomex.album.util.MediaFileUtils
import com.branomex.album.util.SizeUtils
import app.common.CommonUtils2
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintParams
import android.media.ExifInterface as ExifData
import spec.AppConfigHolder
import spec.SelectionSpec

import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

/**
 * Subclasses supply refreshContent, which renameFile calls after every successful display-name
 * update so the shown content is reloaded.
 */
abstract class BasePreviewActivity : BaseActivity(), OnFragmentInteractionListener,
    OnRefreshAlbumListener {
    /**
     * Set when a rename succeeds or a returned result carries the PDF-created flag; sent back as
     * "extra_result_rename" on back press and cleared in onDestroy.
     */
    var renamed = false
    lateinit var config: SelectionSpec
    lateinit var pager: ViewPager2
    @JvmField
    var renameListener: RenameFileResultListener? = null
    @JvmField
    var keyEventListener: FragmentKeyEventListener? = null
    @JvmField
    var dialog: Dialog? = null
    /**
     * Makes sure a held key reaches keyEventListener once per hold; it is reset on every key
     * release in the device-specific path of dispatchKeyEvent.
     */
    var keyHandled = false
    var intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    /**
     * Becomes true once the user grants a MediaStore write request, after which
     * renameWithPermission stops asking for the rest of this activity's life.
     */
    @JvmField
    var writeRequestHandled = false
    var fileName: String? = null
    /**
     * Index that key navigation treats as shown; navigatePage moves it together with targetIndex,
     * clamped to the adapter's range.
     */
    @JvmField
    var currentIndex = -1
    var targetIndex = -1
    lateinit var item: Item
    lateinit var backButton: ImageView
    lateinit var detailButton: ImageView
    lateinit var bottomBar: View
    /**
     * uri, currentPath and fileName describe the current page's item and are filled by updateItem;
     * rename and the info panel depend on them.
     */
    @JvmField
    var uri: Uri? = null
    @JvmField
    var currentPath: String? = null
    /**
     * Full path of the file after a successful rename on disk; the media scan callback compares
     * scanned names against it.
     */
    @JvmField
    var renamedPath: String? = null
    lateinit var editButton: AppCompatTextView
    lateinit var reportButton: AppCompatTextView
    lateinit var shareButton: AppCompatTextView
    lateinit var deleteButton: AppCompatTextView

    lateinit var pagerAdapter: PreviewPagerAdapter
    lateinit var titleText: TextView
    lateinit var tempMenu: View
    lateinit var tempDeleteButton: View
    lateinit var tempInfoButton: View
    lateinit var tempRgbButton: View
    lateinit var infoText: TextView
    lateinit var flInfo: FrameLayout
    /** The info panel under the name the click listener uses: the same view as flInfo. */
    lateinit var infoLayout: FrameLayout
    val handler = ScreenMessageHandler(this, Looper.myLooper(), 2)

    @Deprecated("Deprecated in Java")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data?.getBooleanExtra("EXTRA_CREATE_PDF_SUCCESS", false) == true) {
            renamed = true
        }
        if (requestCode == MediaFileUtils.REQUEST_DELETE && resultCode == RESULT_OK) {
            setResult(10001)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    final override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("extra_result_apply", false)
        intent.putExtra("extra_result_rename", renamed)
        setResult(RESULT_OK, intent)
        super@BasePreviewActivity.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val selectionSpec = AppConfigHolder.instance
        // Without an initialized shared config the activity closes as cancelled before the layout
        // or any lateinit view is bound, so nothing below runs.
        if (!selectionSpec.enabled) {
            setResult(noResultCode)
            finish()
            return
        }
        setContentView(R.layout.activity_base_preview)
        config = selectionSpec
        flInfo = findViewById(R.id.fl_info)
        infoLayout = flInfo
        flInfo.setOnClickListener(clickListener)

        pager = findViewById(R.id.pager)
        pager.registerOnPageChangeCallback(PreviewPageChangeListener(this))
        pagerAdapter = PreviewPagerAdapter(this)
        pager.adapter = pagerAdapter
        tempMenu = findViewById(R.id.icTempMenu)
        tempDeleteButton = findViewById(R.id.imgTempDelete)
        tempInfoButton = findViewById(R.id.imgTempInfo)
        infoText = findViewById(R.id.tvInfo)
        tempRgbButton = findViewById(R.id.imgTempRgb)
        tempDeleteButton.setOnClickListener(clickListener)
        tempInfoButton.setOnClickListener(clickListener)
        tempRgbButton.setOnClickListener(clickListener)
        val touchListener = FocusOnTouchListener(2)
        tempDeleteButton.setOnTouchListener(touchListener)
        tempInfoButton.setOnTouchListener(touchListener)
        tempRgbButton.setOnTouchListener(touchListener)
        //top operation bar
        val topBar: View = findViewById(R.id.pre_top_bar)
        backButton = topBar.findViewById(R.id.iv_back)
        backButton.setOnClickListener(clickListener)
        if ("MOBINOTOUCH".equals(config.deviceType)) {
            backButton.visibility = View.GONE
        }

        titleText = topBar.findViewById(R.id.tv_title)
        infoButton = topBar.findViewById(R.id.iv_right)
        infoButton.setImageResource(R.drawable.icon_pic_info)
        infoButton.setOnClickListener(clickListener)
        detailButton = topBar.findViewById(R.id.llDetail)
        detailButton.setOnClickListener(clickListener)

        val llForward = topBar.findViewById<ImageView>(R.id.llForwardBasePreview)
        llForward.setOnClickListener(clickListener)
        if (!config.keyControlMode) {
            detailButton.visibility = View.VISIBLE
        }

        //bottom operation bar
        bottomBar = findViewById(R.id.pre_bottom_bar)
        shareButton = bottomBar.findViewById(R.id.tv_share)
        shareButton.setOnClickListener(clickListener)
        deleteButton = bottomBar.findViewById(R.id.tv_delete)
        deleteButton.setOnClickListener(clickListener)
        reportButton = bottomBar.findViewById(R.id.tv_report)
        editButton = bottomBar.findViewById(R.id.tv_edit)
        reportButton.setOnClickListener(clickListener)
        editButton.setOnClickListener(clickListener)

        // Preview-only and key-control modes hide the bottom bar, so share, delete, edit and
        // report cannot be reached by touch there.
        if (config.isPreviewOnly() || config.keyControlMode) {
            bottomBar.visibility = View.GONE
        } else {
            bottomBar.visibility = View.VISIBLE
        }
        // Moving focus down from the back button lands on the side menu's delete button, which
        // joins the top bar to the focus chain set in updateItem.
        backButton.nextFocusDownId = R.id.imgTempDelete

        if (config.keyControlMode) {
            handler.sendEmptyMessageDelayed(1000, 50)
        }
        // Handles the answer to the write request. On approval the pending name is applied and
        // later renames skip the prompt. On refusal the listener is told the rename failed.
        // renameFile also launches through this launcher after a recoverable SecurityException.
        intentSenderLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result: ActivityResult ->
            // 检查用户是否允许write请求
            if (result.resultCode == Activity.RESULT_OK) {
                val newName = pendingName
                if (!TextUtils.isEmpty(newName)) {
                    renameFile(newName!!)
                }
                writeRequestHandled = true
            } else {
                pendingName?.let { renameListener?.renameFileFail(it) }
            }

        }

        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                refreshContent()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        renamed = false
    }

    /**
     * Name kept while the user is asked for write approval, so the launcher callback can apply it
     * afterwards.
     */
    @JvmField
    var pendingName: String? = null
    /**
     * Camera make read from the current item's EXIF data; stays empty when the tag is missing or
     * the file cannot be read.
     */
    var make: String = ""
    /**
     * Entry point from the rename UI: it keeps the listener that rename outcomes go to, then
     * starts the permission-aware rename.
     */
    final override fun refreshAlbum(newName: String, listener: RenameFileResultListener) {
        renameListener = listener
        renameWithPermission(newName)
    }

    abstract fun refreshContent()
    fun renameWithPermission(newName: String) {
        pendingName = newName
        // PDFs are renamed directly. Otherwise, on Android 11 and later, the user is first asked
        // for write access to the current uri, unless a write request was already granted or the
        // app runs under one specific package name. In that case the launcher callback performs
        // the rename.
        if (MimeType.isPdf(GetFilePathFromUri.getFileAbsolutePath(this, uri))) {
            renameFile(newName)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !writeRequestHandled && !Objects.equals(
                    packageName,
                    "com.dalvitro.mobiplus"
                )
            ) {
                val targetUris = object : ArrayList<Uri?>() {
                    init {
                        add(uri)
                    }
                }
                // 创建允许write的请求
                val writeRequest =
                    MediaStore.createWriteRequest(contentResolver, targetUris)
                val intentSender = writeRequest.intentSender
                // 以write请求消息初始化启动器
                val senderRequest = IntentSenderRequest.Builder(intentSender).setFillInIntent(null).setFlags(0, 0).build()
                // If the launcher was never registered, the rename is reported as failed rather
                // than attempted.
                if (intentSenderLauncher != null) {
                    intentSenderLauncher!!.launch(senderRequest)
                } else {
                    pendingName?.let { renameListener?.renameFileFail(it) }
                }
            } else {
                renameFile(newName)
            }
        }
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-control mode changes key handling; in every other mode events pass straight to
        // normal dispatch.
        if (config.keyControlMode) {
            // On this device type, presses are classified by how long the key is held. Held keys
            // repeat ACTION_DOWN with the same downTime, so a MENU or BACK hold becomes a long
            // press partway through and is forwarded once to keyEventListener. Short presses act
            // on release.
            if (config.deviceType.equals("Android_Tempera")) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (event.keyCode == KeyEvent.KEYCODE_MENU) {
                        if (isLongPress(event) && !keyHandled) {
                            keyHandled = true
                            keyEventListener?.keyEvent(event)
                        }
                    } else if (event.keyCode == KeyEvent.KEYCODE_BACK && isLongPress(event) && !keyHandled) {
                        keyHandled = true
                        keyEventListener?.keyEvent(event)
                    }
                } else if (event.action == KeyEvent.ACTION_UP) {
                    // A short MENU opens the side menu and focuses its delete button; a second
                    // short MENU clicks whichever view has focus.
                    if (event.keyCode == KeyEvent.KEYCODE_MENU) {
                        if (isShortPress(event)) {
                            if (tempMenu.visibility != View.VISIBLE) {
                                tempMenu.visibility = View.VISIBLE
                                tempDeleteButton.requestFocus()
                            } else {
                                window.currentFocus?.performClick()
                            }
                        }
                    } else if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                        // A short BACK closes layers in order: first the info panel, then the side
                        // menu, and only then the activity.
                        if (isShortPress(event)) {
                            if (flInfo.visibility == View.VISIBLE) {
                                flInfo.visibility = View.GONE
                            } else if (tempMenu.visibility == View.VISIBLE) {
                                tempMenu.visibility = View.INVISIBLE
                            } else {
                                onBackPressed()
                            }
                        }
                    } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Up and down page through items only while the menu is closed; with it
                        // open the keys fall through to normal focus movement.
                        if (isShortPress(event) && tempMenu.visibility != View.VISIBLE) {
                            navigatePage(false)
                        }
                    } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (isShortPress(event) && tempMenu.visibility != View.VISIBLE) {
                            navigatePage(true)
                        }
                    }
                    // Any release ends the hold, so the next long press can be forwarded again.
                    keyHandled = false
                }
                // Keys are consumed here while the menu is hidden, and BACK always, as it is handled above
                return if (tempMenu.visibility == View.VISIBLE && event.keyCode != KeyEvent.KEYCODE_BACK) {
                    super.dispatchKeyEvent(event)
                } else {
                    true
                }
            }
            // On other key-control devices, a MENU release clicks the focused view and a BACK
            // release closes the info panel. The event still goes to normal dispatch.
            if (event.action == KeyEvent.ACTION_UP) {
                if (event.keyCode == KeyEvent.KEYCODE_MENU) {
                    window.currentFocus?.performClick()
                } else if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    if (flInfo.visibility == View.VISIBLE) {
                        flInfo.visibility = View.GONE
                    }
                }
            }
            return super.dispatchKeyEvent(event)
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Changes the MediaStore display name, updates the title and state, calls refreshContent, then
     * tries the matching rename on disk. When renameOnDisk returns true, success is reported later
     * by the scan callback; otherwise it is reported right away. uri must already be set by
     * updateItem.
     */
    fun renameFile(newName: String) {
        try {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName)
            contentResolver.update(uri!!, values, null, null)
            titleText.text = newName
            renamed = true
            fileName = newName
            currentPath = GetFilePathFromUri.getFileAbsolutePath(this, uri)
            refreshContent()
            if (!renameOnDisk(newName)) {
                renameListener?.renameFileSuccess(newName)
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
            config.logger.logE(LOG_TAG,"update fail  = $e")
            val launcher = intentSenderLauncher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException && launcher != null) {
                val intentSender =
                    e.userAction.actionIntent.intentSender
                launcher.launch(IntentSenderRequest.Builder(intentSender).setFillInIntent(null).setFlags(0, 0).build())
            } else {
                renameListener?.renameFileFail(newName)
            }
        }
    }

    /**
     * Moves one page forward or back, stopping at the ends without touching the pager. Example:
     * with 5 items and currentIndex 4, moving next computes 5, clamps targetIndex to 4 and
     * returns, so the pager stays on the last page.
     */
    fun navigatePage(isNext: Boolean) {
        targetIndex = currentIndex
        if (isNext) {
            targetIndex = currentIndex + 1
            if (targetIndex > pagerAdapter.items.size - 1) {
                targetIndex = pagerAdapter.items.size - 1
                return
            }
        } else {
            targetIndex = currentIndex - 1
            if (targetIndex < 0) {
                targetIndex = 0
                return
            }
        }
        pager.currentItem = targetIndex
        currentIndex = targetIndex
    }

    /**
     * Called with the item now shown. A name that does not split into exactly one base and one
     * extension makes the method return early, keeping uri, path and buttons from the previous
     * item. Example: "IMG_01.jpg" gives base "IMG_01", while "a.b.jpg" splits into three parts and
     * is skipped.
     */
    fun updateItem(item: Item) {
        this.item = item
        val nameStr = item.name.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        if (nameStr.size != 2) {
            return
        }
        fileName = nameStr[0]
        titleText.text = fileName
        uri = item.uri
        currentPath = item.filePath()
        currentPath!!.replace(item.name, "")
        make = ""
        // The EXIF make is read from the file path; an IOException leaves make empty, which hides
        // edit and report.
        try {
            val exifInterface = ExifData(currentPath)
            val make = exifInterface.getAttribute("Make")
            if (!TextUtils.isEmpty(make)) {
                this.make = make
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        Log.d("item.isImage()", "item.isImage() = " + MimeType.isImage(item.mimeType))
        // Edit, and report when enabled in config, appear only for images whose EXIF make equals
        // one of four fixed values or the configured camera make.
        if (MimeType.isImage(item.mimeType) && (make == "InfiRay" || make == "InfiRay_Thermometer" || make == config.cameraMake || make == "Infrared")) {
            editButton.visibility = View.VISIBLE
            if (config.reportEnabled) {
                reportButton.visibility = View.VISIBLE
                // With report shown, the four buttons are chained left to right as edit, report,
                // share, delete, pinned to the parent edges with 26 dp outer margins and 50 dp
                // gaps.
                val editLp = editButton.layoutParams as ConstraintParams
                editLp.leftMargin = SizeUtils.dp2px(26f)
                editLp.topToTop = 0
                editLp.bottomToBottom = 0
                editLp.leftToLeft = 0
                editLp.rightToLeft = R.id.tv_report
                editButton.layoutParams = editLp

                val reportLp = reportButton.layoutParams as ConstraintParams
                reportLp.leftMargin = SizeUtils.dp2px(50f)
                reportLp.topToTop = 0
                reportLp.bottomToBottom = 0
                reportLp.rightToLeft = R.id.tv_share
                reportLp.leftToRight = R.id.tv_edit
                reportButton.layoutParams = reportLp

                val shareLp = shareButton.layoutParams as ConstraintParams
                shareLp.leftMargin = SizeUtils.dp2px(50f)
                shareLp.topToTop = 0
                shareLp.rightToLeft = R.id.tv_delete
                shareLp.leftToRight = R.id.tv_report
                shareLp.leftToLeft = -1
                shareLp.bottomToBottom = 0
                shareButton.layoutParams = shareLp

                val deletelp = deleteButton.layoutParams as ConstraintParams
                deletelp.leftMargin = SizeUtils.dp2px(50f)
                deletelp.rightMargin = SizeUtils.dp2px(26f)
                deletelp.topToTop = 0
                deletelp.leftToRight = R.id.tv_share
                deletelp.rightToRight = 0
                deletelp.bottomToBottom = 0
                deleteButton.layoutParams = deletelp
            }
        } else {
            editButton.visibility = View.GONE
            reportButton.visibility = View.GONE
            // Only share and delete remain, each anchored to its own parent edge with an 81 dp
            // margin; setting -1 removes the links to neighbouring buttons that the other branch
            // sets on the same params.
            val lp = shareButton.layoutParams as ConstraintParams
            lp.leftMargin = SizeUtils.dp2px(81f)
            lp.topToTop = 0
            lp.rightToLeft = -1
            lp.leftToRight = -1
            lp.leftToLeft = 0
            lp.bottomToBottom = 0
            shareButton.layoutParams = lp

            val deletelp = deleteButton.layoutParams as ConstraintParams
            deletelp.rightMargin = SizeUtils.dp2px(81f)
            deletelp.topToTop = 0
            deletelp.leftToRight = -1
            deletelp.rightToRight = 0
            deletelp.bottomToBottom = 0
            deleteButton.layoutParams = deletelp
        }
        // In key-control mode the side menu starts hidden on the device type that opens it with
        // MENU and visible elsewhere. Its focus order runs from the back button down to delete and
        // then info, and the RGB button is hidden.
        if (config.keyControlMode) {
            if (config.deviceType.equals("Android_Tempera")) {
                tempMenu.visibility = View.INVISIBLE
            } else {
                tempMenu.visibility = View.VISIBLE
            }

            tempDeleteButton.nextFocusUpId = R.id.iv_back
            tempDeleteButton.nextFocusDownId = R.id.imgTempInfo
            tempInfoButton.nextFocusUpId = R.id.imgTempDelete
            tempRgbButton.visibility = View.GONE
            tempInfoButton.nextFocusDownId = R.id.imgTempInfo
            infoText.text = resources.getString(R.string.video_info_album)
        } else {
            tempMenu.visibility = View.INVISIBLE
        }
    }

    /**
     * Created during construction, before onCreate runs, so it is ready when onCreate attaches it
     * to views even though it is declared further down.
     */
    val clickListener = PreviewClickListener(this)

    lateinit var infoButton : AppCompatImageView

    /**
     * Renames the file at currentPath to the new base name plus its old extension, in the same
     * directory. It returns true only when a rename on disk happened. It returns false when the
     * path is empty, the file is missing, the name is unchanged or the target exists; the caller
     * then reports success itself. Example: "/x/y/a.jpg" renamed to "b" becomes "/x/y/b.jpg".
     */
    fun renameOnDisk(newFileName: String): Boolean {
        config.logger.logD(LOG_TAG,"currentPath: $currentPath")
        var extension = ""
        if (!TextUtils.isEmpty(currentPath)) {
            val dotIndex = currentPath!!.lastIndexOf('.')
            val separatorIndex = currentPath!!.lastIndexOf(File.separator)
            // A dot that sits before the last separator belongs to a directory name, not the file,
            // so no extension is taken.
            if (dotIndex != -1 && separatorIndex < dotIndex) {
                extension = currentPath!!.substring(dotIndex + 1)
            }
        }
        val allFileName = newFileName + "." + extension
        config.logger.logD(LOG_TAG,"allFileName: $allFileName")
        val file = if (TextUtils.isEmpty(currentPath)) null else File(
            currentPath
        )
        if (file != null) {
            if (file.exists()) {
                if (!TextUtils.isEmpty(allFileName) && allFileName != file.name) {
                    val newFile = File(
                        CommonUtils2.appendTwoStrings(
                            StringBuilder().append(file.parent), File.separator, allFileName
                        )
                    )
                    if (!newFile.exists() && file.renameTo(newFile)) {
                        renamedPath =
                            currentPath!!.substring(0, currentPath!!.lastIndexOf(File.separator))
                            .plus(File.separator)
                            .plus(allFileName)
                        config.logger.logD(LOG_TAG,"onMediaScannerConnected newPath: $renamedPath")
                        // Both the old and new paths are scanned so MediaStore drops the old entry
                        // and indexes the new one. The callback runs once per path, on the
                        // scanner's thread, and only a scanned name matching the expected new name
                        // reports success, on the main thread.
                        MediaScannerConnection.scanFile(
                            this, arrayOf(
                                currentPath, renamedPath
                            ), null, object : MediaScannerConnection.OnScanCompletedListener {

                                override fun onScanCompleted(path: String, uri: Uri?) {
                                    val scanFile = File(path)
                                    if (scanFile.name == renamedPath?.substring(renamedPath!!.lastIndexOf(
                                            File.separator
                                        ).plus(1))) {
                                        config.logger.logE(LOG_TAG,"refresh on disk success")
                                        runOnUiThread { renameListener?.renameFileSuccess(newFileName) }
                                    }
                                }

                            })
                        return true
                    }
                }
            }
        }
        return false
    }

    companion object {
        /**
         * Result code used when the shared config is not initialized.
         */
        const val noResultCode = Activity.RESULT_CANCELED
        private const val LOG_TAG: String = "BasePreviewActivity"

        @JvmStatic
        fun bindInfoPanel(activity: BasePreviewActivity) {
            val flInfo =
                activity.findViewById<View>(R.id.include_info)
            val tvName: TextView = flInfo.findViewById(R.id.tv_name)
            tvName.movementMethod = ScrollingMovementMethod.getInstance()
            val tvInfo: TextView = flInfo.findViewById(R.id.tv_size)
            val tvMoreInfo: TextView = flInfo.findViewById(R.id.tv_more_info)
            tvMoreInfo.movementMethod = ScrollingMovementMethod.getInstance()
            activity.config.imageEngine.loadThumbnailByFilePath(activity,
                flInfo.findViewById<ImageView>(R.id.iv_image),
                activity.currentPath,
                10)
            tvName.text = activity.fileName
            val tvEdit: ImageView = flInfo.findViewById(R.id.iv_edit)
            tvEdit.visibility = if (AppConfigHolder.instance.isPreviewOnly()) View.GONE else View.VISIBLE
            tvEdit.setOnClickListener(
                ClickDispatcher(
                    activity,
                    tvName,
                    5)
            )
            val resolver = activity.contentResolver
            val uri = activity.uri
            if (uri == null) {
                val toast =
                    Toast.makeText(activity, activity.getString(R.string.open_detail_fail),
                        Toast.LENGTH_SHORT)
                toast.show()
                return
            }
            // Each row overwrites the values from the previous one, so the last row's size and
            // date are the ones shown.
            val cursor = resolver.query(uri, null, null, null, null)
            var fileSize = ""
            var modifyTime = ""
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    var size =
                        cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE))
                            .toLong()
                    val time =
                        cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED))
                            .toLong() * 1000
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    val d = Date(time)
                    modifyTime = sdf.format(d)
                    // US symbols force "." as the decimal separator whatever the device locale.
                    val df = DecimalFormat("#.00")
                    val usLocale = DecimalFormatSymbols(Locale.US)
                    usLocale.decimalSeparator = '.'
                    df.decimalFormatSymbols = usLocale
                    // Sizes scale by powers of 1024 with two decimals: 1536 bytes gives 1536 /
                    // 1024.0 = 1.5, printed as "1.50KB", and 500 bytes prints as "500.00B".
                    fileSize = if (size == 0L) {
                        "0B"
                    } else if (size < 1024) {
                        df.format(size.toDouble()) + "B"
                    } else if (size < 1048576) {
                        df.format(size / 1024.0) + "KB"
                    } else if (size < 1073741824) {
                        df.format(size / 1048576.0) + "MB"
                    } else df.format(size / 1073741824.0) + "GB"
                } while (cursor.moveToNext())
            }
            cursor?.close()
            tvInfo.text = "$fileSize · $modifyTime"
            if (MimeType.isImage(activity.item.mimeType)) {
                tvMoreInfo.visibility = View.VISIBLE
                tvMoreInfo.text = activity.config.imageInfoText
            } else {
                tvMoreInfo.visibility = View.GONE
            }
        }

        /**
         * KeyEvent times are in milliseconds, so a long press is a hold of at least 1.5 s and
         * under 3 s; longer holds count as neither long nor short.
         */
        @JvmStatic
        fun isLongPress(keyEvent: KeyEvent): Boolean {
            return keyEvent.eventTime - keyEvent.downTime >= 1500 && keyEvent.eventTime - keyEvent.downTime < 3000
        }

        /**
         * A short press is a hold under 1.5 s; on ACTION_UP, eventTime is the release time, so
         * this measures the whole hold.
         */
        @JvmStatic
        fun isShortPress(keyEvent: KeyEvent): Boolean {
            return keyEvent.eventTime - keyEvent.downTime < 1500
        }
    }
}
