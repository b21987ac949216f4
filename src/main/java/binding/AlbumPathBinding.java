/*
 * The album-folder popup (pop_albums): its folder list rv_albums.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branomex.album.R;

public class AlbumPathBinding implements ViewBinding {
    public final View root;
    public final RecyclerView recyclerView;

    /**
     * rv_albums is looked up once here, so recyclerView is null if the inflated layout has no view
     * with that id.
     */
    protected AlbumPathBinding(View root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.rv_albums);
    }

    public static AlbumPathBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller decides where the root goes, for example as a
        // popup's content view.
        return new AlbumPathBinding(inflater.inflate(R.layout.pop_albums, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
