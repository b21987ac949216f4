/*
 * Routes one click to one of nine behaviours chosen by kind, so a single listener class serves
 * popups, dialogs, adapters and base-library screens. Each branch casts target and argument to the
 * types it expects, so a mismatched pair throws ClassCastException when clicked. Most branches
 * hand off to static helpers, while kinds 0, 1 and 5 build or show UI directly. Kind 5 creates a
 * second ClickDispatcher with kind 8, which falls to the else branch to run the cancel callback
 * and dismiss the dialog it built.
 */
package app.clicks

import android.app.Dialog
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import adapter.AlbumsAdapter
import app.album.AlbumFolderSelector
import imagesetlisteners.SwitchChangeListener
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.update.UpdateResultClickSureListener
import com.common.baselibrary.update.UpdateResultNoticePop
import com.common.baselibrary.util.TemperatureRangeDialog
import com.google.android.material.snackbar.Snackbar
import com.branomex.album.R
import com.branomex.album.internal.ui.BasePreviewActivity
import com.branomex.album.listener.OnEditDialogClickListener
import com.dalvitro.settingmodule.imageset.ImageSetActivity
import edit.LabelConfirmClickListener
import edit.NameInputFilter

// Click listener whose action is chosen by kind.
class ClickDispatcher(
    val target: Any?,
    val argument: Any?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val helper = target as AlbumFolderSelector
                // Popup height is one item height per adapter item, capped at four: 6 items give
                // height*4, 3 give height*3, and an empty adapter gives 0.
                val height = v.resources.getDimensionPixelSize(R.dimen.album_item_height)
                val popupWindow = helper.popupWindow as PopupWindow
                popupWindow.height =
                    if ((helper.albumsAdapter as AlbumsAdapter).itemCount > 4)
                        height * 4
                    else
                        height * (helper.albumsAdapter as AlbumsAdapter).itemCount
                val anchor = argument as TextView
                // The y offset is the anchor's bottom plus 100 px, measured with Gravity.TOP.
                popupWindow.showAtLocation(
                    anchor,
                    Gravity.TOP,
                    0,
                    anchor.bottom + 100
                )
            }

            1 -> {
                val activity = target as ImageSetActivity
                val range = argument as String
                // The dialog is created once and kept on the activity, so range is only read on
                // the first click; later clicks reshow the same dialog with its original range.
                if (activity.temperatureRangeDialog == null) {
                    activity.temperatureRangeDialog = TemperatureRangeDialog(
                        activity,
                        range, -1, 2
                    )
                    activity.temperatureRangeDialog
                        .setRangDialogCallBack(SwitchChangeListener(activity, 2))
                }
                activity.temperatureRangeDialog.show()
            }

            2 -> {
                BaseActivity.onBackClicked(target as BaseActivity, argument as View.OnClickListener, v)
            }

            3 -> {
                UpdateResultNoticePop.onSubmitClick(
                    target as UpdateResultNoticePop,
                    argument as UpdateResultClickSureListener,
                    v
                )
            }

            4 -> {
                val bar = target as Snackbar
                val listener = argument as View.OnClickListener
                // The wrapped listener runs before the bar is dismissed (its dispatchDismiss(1) is
                // not public: dismiss()).
                listener.onClick(v)
                bar.dismiss()
            }

            5 -> {
                val activity = target as BasePreviewActivity
                val title = activity.getString(R.string.edit_name)
                val content = activity.fileName
                val listener: AlbumDialogListener = AlbumDialogListener(activity, argument as TextView, 22)
                var builder = Dialog(activity, R.style.ActionSheetDialogStyle)
                val view: View = LayoutInflater.from(activity).inflate(R.layout.layout_edit_label, null)
                val tv_title: TextView = view.findViewById(R.id.tv_title)
                val tv_content: EditText = view.findViewById(R.id.tv_content)
                val tv_ok: TextView = view.findViewById(R.id.tv_ok)
                val tv_cancel: TextView = view.findViewById(R.id.tv_cancel)
                tv_title.setText(title)
                tv_content.setText(content)
                tv_content.requestFocus()
                // The cursor is moved to the end, then selectAll below replaces that with a full
                // selection, so typing overwrites the old name.
                tv_content.setSelection(tv_content.getText().length)
                tv_content.setHint("")
                //设置EditText的显示方式为选中文本模式
                tv_content.setSelectAllOnFocus(true)
                //选中文text
                tv_content.selectAll()
                builder.getWindow()!!
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                // The filters are set after the initial text, so the existing name is not passed
                // through NameInputFilter or the 100-character limit; only later edits are.
                tv_content.setFilters(
                    arrayOf<InputFilter>(
                        NameInputFilter(),
                        InputFilter.LengthFilter(100)
                    )
                )
                builder.setContentView(view)
                val dialogWindow = builder.getWindow()
                dialogWindow!!.setGravity(Gravity.CENTER)
                val p = dialogWindow!!.getAttributes()
                dialogWindow!!.setAttributes(p)
                builder.setCanceledOnTouchOutside(true)
                // This call comes after setCanceledOnTouchOutside, so the dialog ends up
                // non-cancelable and the back key does not cancel it.
                builder.setCancelable(false)
                builder.show()
                // The listeners are attached after show() and only fire on later taps. The ok
                // handler receives the EditText, the AlbumDialogListener listener and the dialog.
                tv_ok.setOnClickListener(LabelConfirmClickListener(tv_content, listener, builder))
                val finalBuilder = builder
                // Kind 8 reaches the else branch, which runs the cancel callback on listener and
                // dismisses finalBuilder.
                tv_cancel.setOnClickListener(
                    ClickDispatcher(
                        listener, finalBuilder,
                        8
                    )
                )
            }

            else -> {
                // The listener may be null, in which case only the dismiss runs; the dialog is
                // dismissed either way.
                val listener = target as OnEditDialogClickListener?
                val dialog = argument as Dialog
                if (null != listener) listener.onCancelClickListener()
                dialog.dismiss()
            }
        }
    }
}
