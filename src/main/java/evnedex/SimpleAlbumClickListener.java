/*
 * Click handler for SimpleAlbumActivity that works like the AlbumActivity one. Kind 0 sends the
 * selected URIs and paths to the spec's listener. Any other kind applies the select-all box state
 * directly to the fragment's adapter: it either selects every item or clears the shared selection,
 * then redraws. The share and delete buttons then show either counts or their default labels.
 */
package evnedex;

import android.view.View;
import android.widget.Toast;

import app.album.ItemSelection;

import adapter.SimpleAlbumMediaAdapter;

import com.branomex.album.R;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.SimpleMediaSelectionFragment;
import com.branomex.album.listener.OnSelectedListener;
import com.branomex.album.ui.SimpleAlbumActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class SimpleAlbumClickListener implements View.OnClickListener {
    // 0: confirm selection, otherwise: select-all box toggled
    public final int kind;

    public final SimpleAlbumActivity activity;

    public SimpleAlbumClickListener(SimpleAlbumActivity simpleAlbumActivity, int i) {
        this.kind = i;
        this.activity = simpleAlbumActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SimpleAlbumActivity simpleAlbumActivity = this.activity;
                // Nothing happens without a listener, so no toast appears either.
                if (simpleAlbumActivity.albumSpec.onSelectedListener == null) {
                    return;
                }
                ItemSelection itemSelection = simpleAlbumActivity.selectedCollection;
                // A filtered count of zero or less gives a toast instead of a callback.
                if (itemSelection.getFilteredCount() <= 0) {
                    Toast.makeText(simpleAlbumActivity, R.string.select_picture, 0).show();
                    return;
                }
                OnSelectedListener onSelectedListener = simpleAlbumActivity.albumSpec.onSelectedListener;
                ArrayList arrayList = new ArrayList();
                // URIs follow the selection's iteration order and pair with getPaths from the same
                // selection.
                Iterator it = itemSelection.items.iterator();
                while (it.hasNext()) {
                    arrayList.add(((Item) it.next()).uri);
                }
                onSelectedListener.onSelected(simpleAlbumActivity, arrayList, itemSelection.getPaths());
                return;
            default:
                SimpleAlbumActivity simpleAlbumActivity2 = this.activity;
                // The box has already toggled, so isChecked is the new state and it is stored on
                // the activity before the adapter reads it.
                boolean isChecked = simpleAlbumActivity2.selectAllCheckBox.isChecked();
                simpleAlbumActivity2.allChecked = isChecked;
                SimpleMediaSelectionFragment simpleMediaSelectionFragment = simpleAlbumActivity2.mediaFragment;
                if (simpleMediaSelectionFragment != null) {
                    SimpleAlbumMediaAdapter simpleAlbumAdapter = simpleMediaSelectionFragment.adapter;
                    simpleAlbumAdapter.getClass();
                    // The adapter's selectAll flag is set before selectAllItems runs.
                    simpleAlbumAdapter.selectAll = isChecked;
                    ItemSelection itemSelection2 = simpleAlbumAdapter.selectedItemCollection;
                    // In both branches activeSelection points at the adapter's own
                    // selectedItemCollection. Checking fills it through selectAllItems, and
                    // unchecking clears it first.
                    if (isChecked) {
                        simpleAlbumAdapter.activeSelection = itemSelection2;
                        simpleAlbumAdapter.selectAllItems();
                    } else {
                        itemSelection2.clear();
                        simpleAlbumAdapter.activeSelection = itemSelection2;
                    }
                    // A full redraw is needed because every item's check mark may change.
                    simpleAlbumAdapter.notifyDataSetChanged();
                }
                // When all items are checked, previousCount, the current album's count, sets the
                // button labels.
                if (simpleAlbumActivity2.allChecked) {
                    simpleAlbumActivity2.updateButtons(simpleAlbumActivity2.previousCount);
                    return;
                }
                // When unchecked, both buttons go back to their default labels and stay enabled,
                // even though the selection has just been cleared.
                simpleAlbumActivity2.shareButton.setText(R.string.button_share_default);
                simpleAlbumActivity2.shareButton.setEnabled(true);
                simpleAlbumActivity2.deleteButton.setText(R.string.button_delete_default);
                simpleAlbumActivity2.deleteButton.setEnabled(true);
                return;
        }
    }
}
