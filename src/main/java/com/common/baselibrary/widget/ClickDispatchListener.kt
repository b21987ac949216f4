/*
 * Routes click events for many unrelated screens and widgets through one listener class, picking
 * the behaviour by an integer action code. Each branch casts the stored target to the type that
 * code expects and then changes that object's state: a CheckableImageView's tap (1), clearing a
 * text field (3), showing a dropdown (4), toggling a text field's password masking (5), a
 * ProTemperatureMeasureFragment click (6), closing the PDF preview (7) and copying the device
 * details (8). The colour panel (0), date-picker (2) and load-more branches sit in block comments,
 * so those codes, like any other code without a branch, do nothing.
 */
package com.common.baselibrary.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.AutoCompleteTextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.common.rootbaselibrary.widget.CheckableImageView
import com.energy.reslibrary.R
import com.google.android.material.textfield.TextInputLayout
import com.branomex.album.ui.PdfPreviewActivity
import com.dalvitro.previewmodule.rs300.ProTemperatureMeasureFragment
import com.dalvitro.settingmodule.device.DeviceDetailActivity
import adapter.SettingUiAdapter

/**
 * The target must have the type its action code expects, or the cast in onClick throws
 * ClassCastException when the view is clicked.
 */
class ClickDispatchListener(val target: Any, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            1 -> {
                CheckableImageView.onClick(target as CheckableImageView, v)
                return
            }

            /* Kinds 0 and 2 use ColorPanelDialog, which this build does not have, and non-public MaterialDatePicker members:
            0 -> {
                ColorPanelDialog.onClick(target as ColorPanelDialog, v)
                return
            }

            2 -> {
                val msp = target as MaterialDatePicker<*>
                msp.U.setEnabled(msp.g().isSelectionComplete)
                msp.P.toggle()
                // Flips between the two input modes: INPUT_MODE_TEXT becomes INPUT_MODE_CALENDAR,
                // and any other value becomes INPUT_MODE_TEXT.
                msp.G = if (msp.G == MaterialDatePicker.INPUT_MODE_TEXT) MaterialDatePicker.INPUT_MODE_CALENDAR else MaterialDatePicker.INPUT_MODE_TEXT
                msp.k(msp.P)
                msp.j()
                return
            }

            */

            3 -> {
                val layout = target as TextInputLayout
                val editText = layout.editText
                // With no edit text, nothing is cleared and the icon is not refreshed.
                if (editText != null) {
                    editText.text?.clear()
                    layout.refreshEndIconDrawableState()
                }
                return
            }

            4 -> {
                (target as AutoCompleteTextView).showDropDown()
                return
            }

            5 -> {
                val pwd = target as TextInputLayout
                val pwdText = pwd.editText
                if (pwdText != null) {
                    // The caret position is read before the transformation method changes and
                    // restored afterwards, so it stays in the same place after the toggle. A
                    // negative selectionEnd means there is no selection, so nothing is restored.
                    val selection = pwdText.selectionEnd
                    // A field that currently masks its text is shown in plain text; any other
                    // field gets masking.
                    if (pwdText.transformationMethod is PasswordTransformationMethod) {
                        pwdText.transformationMethod = null
                    } else {
                        pwdText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) {
                        pwdText.setSelection(selection)
                    }
                    pwd.refreshEndIconDrawableState()
                }
                return
            }


            6 -> ProTemperatureMeasureFragment.onViewClick(target as ProTemperatureMeasureFragment, v)
            7 -> {
                val activity = target as PdfPreviewActivity
                activity.finish()
                val pdfView = activity.pdfView
                pdfView?.recycle()
            }

            // Builds one text block from every settings adapter, followed by the device info list,
            // then copies it to the clipboard and shows a toast.
            8 -> {
                val activity = target as DeviceDetailActivity
                val adapterSize = activity.adapters.size
                val sb = StringBuilder()
                for (i in 0 until adapterSize) {
                    val itemAdapter = activity.adapters[i] as SettingUiAdapter
                    val settingData = itemAdapter.settingUiBeans
                    var deviceData = ""
                    if (settingData == null || settingData.isEmpty()) {
                        LogUtils.d("settingUiBeans is null or empty")
                    } else {
                        val sb2 = java.lang.StringBuilder()
                        val size = settingData.size
                        for (i in 0 until size) {
                            // Entries whose uiName equals the adapter title are left out. The
                            // newline test uses the index, so entries A=1 and B=2 give "A：1\nB：2".
                            if (settingData[i].uiName != itemAdapter.title) {
                                sb2.append(settingData[i].uiName)
                                sb2.append("：")
                                sb2.append(settingData[i].uiValue)
                                if (i < size - 1) {
                                    sb2.append("\n")
                                }

                            }
                        }
                        deviceData = sb2.toString()
                    }
                    sb.append(deviceData)
                    // A newline separates each adapter's block from the next one.
                    sb.append("\n")
                }


                val deviceSetting = activity.adapter.settingUiBeans
                var deviceInfo = ""
                if (deviceSetting == null || deviceSetting.isEmpty()) {
                    LogUtils.d("settingUiBeans is null or empty")
                } else {
                    val builder = java.lang.StringBuilder()
                    val size = deviceSetting.size
                    // Unlike the adapter blocks, every device info line ends with a newline,
                    // including the last.
                    for (i in 0 until size) {
                        builder.append(deviceSetting[i].uiName)
                        builder.append("：")
                        builder.append(deviceSetting[i].uiValue)
                        builder.append("\n")
                    }
                    deviceInfo = builder.toString()
                }
                sb.append(deviceInfo)


                val myClipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                //这将在系统剪贴板内容。
                val myClip = ClipData.newPlainText(null, sb.toString())
                myClipboard.setPrimaryClip(myClip)
                ToastUtils.showShort(activity.getString(R.string.has_copy_data))

            }

            /* The load-more footer retry for any other code uses LoadMoreModule and LoadMoreStatus, which this build does not have:
            else -> {
                val baseLoadMoreModule = target as LoadMoreModule
                // Retrying only happens from the Fail or Complete state. The status is set to
                // Loading before the footer refresh so that the refreshed footer shows the loading
                // state.
                if (baseLoadMoreModule.loadMoreStatus == LoadMoreStatus.Fail && baseLoadMoreModule.loadMoreStatus != LoadMoreStatus.Loading) {
                    baseLoadMoreModule.loadMoreStatus = LoadMoreStatus.Loading
                    // The footer sits after the last data item, so its position equals data.size.
                    // For example, with 10 items the footer is at position 10.
                    baseLoadMoreModule.adapter.notifyItemChanged(baseLoadMoreModule.adapter.data.size)
                    baseLoadMoreModule.loadMoreStatus = LoadMoreStatus.Loading
                    val recyclerView = baseLoadMoreModule.adapter.recyclerView
                    if (recyclerView != null) {
                        // When a RecyclerView is attached, the load is posted as a runnable to run
                        // after the current frame. Without one, the listener is called at once, if
                        // one is set.
                        recyclerView.post(androidx.activity.c_2(baseLoadMoreModule, 17))
                    } else if (baseLoadMoreModule.loadMoreListener != null) {
                        baseLoadMoreModule.loadMoreListener!!.onLoadMore()
                    }
                } else if (baseLoadMoreModule.loadMoreStatus == LoadMoreStatus.Complete && baseLoadMoreModule.loadMoreStatus != LoadMoreStatus.Loading) {
                    baseLoadMoreModule.loadMoreStatus = LoadMoreStatus.Loading
                    baseLoadMoreModule.adapter.notifyItemChanged(baseLoadMoreModule.adapter.data.size)
                    baseLoadMoreModule.loadMoreStatus = LoadMoreStatus.Loading
                    val recyclerView = baseLoadMoreModule.adapter.recyclerView
                    if (recyclerView != null) {
                        recyclerView.post(androidx.activity.c_2(baseLoadMoreModule, 17))
                    } else if (baseLoadMoreModule.loadMoreListener != null) {
                        baseLoadMoreModule.loadMoreListener!!.onLoadMore()
                    }
                }
            }


            */
        }
    }
}
