/*
 * Click handler for AlbumActivity, with kind choosing between two buttons. Kind 0 confirms the
 * selection by passing the chosen items' URIs and paths to the listener from the selection spec.
 * Any other kind mirrors the bottom select-all box into the activity and its media fragment, then
 * updates the bottom buttons.
 */
package evnedex;

import android.view.View;
import android.widget.Toast;

import app.album.ItemSelection;

import com.branomex.album.R;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.MediaSelectionFragment;
import com.branomex.album.listener.OnSelectedListener;
import com.branomex.album.ui.AlbumActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class AlbumClickListener implements View.OnClickListener {
    // 0: confirm selection, otherwise: select-all box toggled
    public final int kind;

    public final AlbumActivity activity;

    public AlbumClickListener(AlbumActivity albumActivity, int i) {
        this.kind = i;
        this.activity = albumActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AlbumActivity albumActivity = this.activity;
                // With no listener set, confirming does nothing, not even the toast.
                if (albumActivity.selectionSpec.onSelectedListener == null) {
                    return;
                }
                ItemSelection itemSelection = albumActivity.selectedItemCollection;
                // Uses the filtered count, so a selection whose items are all filtered out still
                // counts as empty and only shows the toast.
                if (itemSelection.getFilteredCount() <= 0) {
                    Toast.makeText(albumActivity, R.string.select_picture, 0).show();
                    return;
                }
                OnSelectedListener onSelectedListener = albumActivity.selectionSpec.onSelectedListener;
                ArrayList arrayList = new ArrayList();
                // URIs are gathered in the selection's iteration order; the paths list comes from
                // getPaths on the same selection.
                Iterator it = itemSelection.items.iterator();
                while (it.hasNext()) {
                    arrayList.add(((Item) it.next()).uri);
                }
                onSelectedListener.onSelected(albumActivity, arrayList, itemSelection.getPaths());
                return;
            default:
                AlbumActivity albumActivity2 = this.activity;
                // The box has already toggled when onClick runs, so isChecked gives the new state.
                this.activity.selectAllChecked = albumActivity2.bottomSelectAllBox.isChecked();
                MediaSelectionFragment mediaSelectionFragment = albumActivity2.mediaFragment;
                // The fragment may not be attached yet, and the activity flag and buttons are
                // updated either way.
                if (mediaSelectionFragment != null) {
                    mediaSelectionFragment.setAllChecked(albumActivity2.selectAllChecked);
                }
                if (albumActivity2.selectAllChecked) {
                    albumActivity2.setBottomButtonCounts(albumActivity2.selectAllLowerBound);
                    return;
                } else {
                    albumActivity2.resetBottomButtons();
                    return;
                }
        }
    }
}
