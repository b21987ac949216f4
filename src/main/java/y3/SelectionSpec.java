/*
 * The album's configuration under the name the preview's click listener and the feedback picker
 * use; the same object as spec.SelectionSpec (see there). The picker's own settings are here:
 * selectionMode 1 opens the grid in selection mode; the others the album does not act on.
 */
package y3;

public class SelectionSpec extends config.SelectionSpec {
    public boolean showLivePhotoTip;
    public int sizeLimit = Integer.MAX_VALUE;
    public boolean sizeLimited;
    public int selectionMode;
    public boolean imageLoaderEnabled;
    public boolean thumbnailLoaderEnabled;
    public boolean showEditButton;
}
