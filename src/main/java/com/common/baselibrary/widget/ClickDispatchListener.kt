/*
 * Routes click events for many unrelated screens and widgets through one listener class, picking
 * the behaviour by an integer action code. Each branch casts the stored target to the type that
 * code expects and then changes that object's state. The branches cover date-picker input mode,
 * text-field clearing and password visibility, closing a PDF preview, copying device settings to
 * the clipboard, and retrying load-more on a list. Any code not matched from 0 to 8 is treated as
 * a load-more footer click.
 *
 * In the build now: kind 6 (the measurement panel), kind 7 (close the PDF preview) and kind 8 (copy the
 * device details). The other branches wait, commented out, for issue 14: their targets are missing own
 * classes (ColorPanelDialog, CheckableImageView) or members of material and BaseRecyclerViewAdapterHelper
 * that are not public (or not served).
 */
package com.common.baselibrary.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
// import android.text.method.PasswordTransformationMethod (issue 14)
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
// import com.chad.library.adapter.base.loadmore.LoadMoreStatus (issue 14)
// import com.common.rootbaselibrary.widget.CheckableImageView (issue 14)
import com.energy.reslibrary.R
// import com.google.android.material.datepicker.MaterialDatePicker (issue 14)
// import com.google.android.material.textfield.h_2 (issue 14)
// import com.google.android.material.textfield.q_2 (issue 14)
import com.branomex.album.ui.PdfPreviewActivity
import com.dalvitro.previewmodule.rs300.ProTemperatureMeasureFragment
import com.dalvitro.settingmodule.device.DeviceDetailActivity
// import loadmore.LoadMoreModule (issue 14)
import adapter.SettingUiAdapter

/**
 * The target must have the type its action code expects, or the cast in onClick throws
 * ClassCastException when the view is clicked.
 */
class ClickDispatchListener(val target: Any, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            /* issue 14: kinds 0 to 5 wait for their targets
            0 -> {
                ColorPanelDialog.onClick(target as ColorPanelDialog, v)
                return
            }

            1 -> {
                CheckableImageView.onClickch(target as CheckableImageView, v)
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

            3 -> {
                val imp = target as com.google.android.material.textfield.c_2
                val editText = imp.i
                // With no edit text, nothing is cleared and q is not called.
                if (editText != null) {
                    editText.text?.clear()
                    imp.q()
                }
                return
            }

            4 -> {
                (target as h_2).u()
                return
            }

            5 -> {
                val pwd = target as q_2
                val pwdText = pwd.f
                if (pwdText != null) {
                    // The caret position is read before the transformation method changes and
                    // restored afterwards, so it stays in the same place after the toggle. A
                    // negative selectionEnd means there is no selection, so nothing is restored.
                    val selection = pwdText.selectionEnd
                    // A field that currently masks its text is shown in plain text; any other
                    // field gets masking.
                    if (pwd.f != null && pwd.f!!.transformationMethod is PasswordTransformationMethod) {
                        pwd.f!!.transformationMethod = null
                    } else {
                        pwd.f!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) {
                        pwd.f!!.setSelection(selection)
                    }
                    pwd.q()
                }
                return
            }

            */

            6 -> ProTemperatureMeasureFragment.onViewClick(target as ProTemperatureMeasureFragment, v)
            7 -> {
                val pfa = target as PdfPreviewActivity
                pfa.finish()
                val pdfView = pfa.pdfView
                pdfView?.recycle()
            }

            // Builds one text block from every settings adapter, followed by the device info list,
            // then copies it to the clipboard and shows a toast.
            8 -> {
                val listener = target as DeviceDetailActivity
                val adapterSize = listener.adapters.size
                val sb = StringBuilder()
                for (i in 0 until adapterSize) {
                    val itemAdapter = listener.adapters[i] as SettingUiAdapter
                    val settingData = itemAdapter.settingUiBeans
                    var deviceData: String? = null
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


                val deviceSetting = listener.adapter.settingUiBeans
                var deviceInfo: String? = null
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


                val myClipboard = listener.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                //这将在系统剪贴板内容。
                val myClip = ClipData.newPlainText(null, sb.toString())
                myClipboard.setPrimaryClip(myClip)
                ToastUtils.showShort(listener.getString(R.string.has_copy_data))

            }

            /* issue 14: the load-more footer waits for its target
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
