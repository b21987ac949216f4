/*
 * The album screens' folder selector: the anchor text (tv_path) shows the chosen folder, and a click
 * on it shows the folder list (pop_albums) in a popup; setSelection writes the chosen row's name and
 * closes the popup.
 */
package app.album;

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

public final class AlbumFolderSelector {
    /** The folder list's adapter (AlbumsAdapter). */
    public Object albumsAdapter;
    /** The anchor TextView. */
    public Object anchorView;
    /** The PopupWindow. */
    public Object popupWindow;
    /** The popup's binding (AlbumPathListBinding, an AlbumPathBinding). */
    public Object binding;

    public AlbumFolderSelector(Context context) {
        AlbumPathListBinding binding = AlbumPathListBinding.inflate(LayoutInflater.from(context));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.binding = binding;
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        this.popupWindow = popupWindow;
    }

    /** Makes the anchor open the popup. */
    public void setAnchor(TextView anchor) {
        anchorView = anchor;
        anchor.setOnClickListener(new ClickDispatcher(this, anchor, 0));
    }

    /** Shows the folder at position as chosen and closes the popup. */
    public void setSelection(Context context, int position) {
        ((PopupWindow) popupWindow).dismiss();
        AlbumsAdapter adapter = (AlbumsAdapter) albumsAdapter;
        if (anchorView == null || adapter == null || adapter.cursor == null || !adapter.cursor.moveToPosition(position)) {
            return;
        }
        ((TextView) anchorView).setText(Album.fromCursor(adapter.cursor).getDisplayName(context));
    }
}
