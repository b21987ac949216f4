/*
 * OK of the rename dialog: an empty name is refused with a hint and the dialog stays; otherwise the
 * name goes to the listener and the dialog closes.
 */
package edit;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.branomex.album.R;
import com.branomex.album.listener.OnEditDialogClickListener;

public final class LabelConfirmClickListener implements View.OnClickListener {
    public final EditText editText;
    public final OnEditDialogClickListener listener;
    public final Dialog dialog;

    public LabelConfirmClickListener(EditText editText, OnEditDialogClickListener listener, Dialog dialog) {
        this.editText = editText;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = editText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(v.getContext(), R.string.hint_file_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onSureClickListener(name);
        }
        dialog.dismiss();
    }
}
