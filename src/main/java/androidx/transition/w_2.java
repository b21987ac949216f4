/*
 * The album screens' folder selector, the app's own helper that the release build placed under
 * this library package: the anchor text (tv_path) shows the chosen folder, and a click on it shows
 * the folder list (pop_albums) in a popup; setSelection / f write the chosen row's name and close
 * the popup. a is the folder adapter, c the PopupWindow, d the popup's binding.
 */
package androidx.transition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.branomex.album.internal.entity.Album;

import adapter.AlbumsAdapter;
import app.clicks.ClickDispatcher;
import views.AlbumPathListBinding;

public final class w_2 {
    /** The folder list's adapter (AlbumsAdapter). */
    public Object a;
    /** The anchor TextView. */
    public Object b;
    /** The PopupWindow. */
    public Object c;
    /** The popup's binding (AlbumPathListBinding, an AlbumPathBinding). */
    public Object d;

    public w_2(Context context) {
        AlbumPathListBinding binding = AlbumPathListBinding.inflate(LayoutInflater.from(context));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        d = binding;
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        c = popupWindow;
    }

    /** Makes the anchor open the popup. */
    public void e(TextView anchor) {
        b = anchor;
        anchor.setOnClickListener(new ClickDispatcher(this, anchor, 0));
    }

    /** Shows the folder at position as chosen and closes the popup. */
    public void f(Context context, int position) {
        setSelection(context, position);
    }

    public void setSelection(Context context, int position) {
        ((PopupWindow) c).dismiss();
        AlbumsAdapter adapter = (AlbumsAdapter) a;
        if (b == null || adapter == null || adapter.cursor == null || !adapter.cursor.moveToPosition(position)) {
            return;
        }
        ((TextView) b).setText(Album.fromCursor(adapter.cursor).getDisplayName(context));
    }
}
