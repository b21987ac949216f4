/*
 * The album-folder popup binding under the name the key-driven album uses (see binding.AlbumPathBinding).
 */
package views;

import android.view.LayoutInflater;

import com.branomex.album.R;

import binding.AlbumPathBinding;

public final class AlbumPathListBinding extends AlbumPathBinding {
    private AlbumPathListBinding(android.view.View root) {
        super(root);
    }

    public static AlbumPathListBinding inflate(LayoutInflater inflater) {
        return new AlbumPathListBinding(inflater.inflate(R.layout.pop_albums, null, false));
    }
}
