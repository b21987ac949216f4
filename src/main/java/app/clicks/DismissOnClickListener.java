/*
 * Dialog button handler that dismisses the dialog whichever button is pressed.
 */
package app.clicks;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
