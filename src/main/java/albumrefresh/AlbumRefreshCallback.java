/*
 * The answer of the album preview to a rename asked from outside the album (AlbumUtil.refreshAlbum).
 * kind tells the asking screen; 13 is the image detail screen, which has already shown the new
 * name, so the outcome is only logged.
 */
package albumrefresh;

import com.blankj.utilcode.util.LogUtils;
import com.branomex.album.listener.RenameFileResultListener;

public final class AlbumRefreshCallback implements RenameFileResultListener {

    public final int kind;

    public AlbumRefreshCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void renameFileSuccess(String newfilePath) {
        LogUtils.i("album rename success (" + kind + "): " + newfilePath);
    }

    @Override
    public void renameFileFail(String oldfilePath) {
        LogUtils.e("album rename fail (" + kind + "): " + oldfilePath);
    }
}
