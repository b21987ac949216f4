/*
 * The album's configuration and shared state, one object for the whole album (the launcher,
 * AlbumUtil, fills it before an album screen starts). The release build reached it under four class
 * names (spec, config, y3 and albumconfig SelectionSpec); they are one chain of classes here and the
 * holders all hand out the one albumconfig.SelectionSpec instance, so a type tab written through one
 * name is what the loaders read through another.
 */
package spec;

import android.graphics.Typeface;

import com.branomex.album.constant.DisplayDateMode;
import com.branomex.album.listener.OnImageDetailListener;
import com.branomex.album.listener.OnImageDetailRefreshListener;
import com.branomex.album.listener.OnImageEditListener;
import com.branomex.album.listener.OnImageReportListener;
import com.branomex.album.listener.OnSelectedListener;
import com.branomex.album.listener.OnlyRefreshAlbumListener;

public class SelectionSpec {
    /** Type bits: 1 images, 2 videos, 4 PDFs, 8 GIFs. */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_PDF = 4;
    public static final int TYPE_GIF = 8;

    public Logger logger = new Logger();
    /** Set by the launcher; the album screens finish at once without it. */
    public boolean enabled;
    /** Device / product name: "MOBINOTOUCH" hides the back icons, "Android_Tempera" has its own keys. */
    public String deviceType = "";
    public boolean keyControlMode;
    public boolean zoomEnabled;
    public boolean showRightButton;
    public boolean delayLoad;
    public boolean showAlbumPath;
    /** Folder (bucket display) names the album lists; null or empty for every folder. */
    public String[] folders;
    public String defaultFolderName;
    public boolean ignoreFolders;
    /** The type bits shown now; the tabs and the type popup write it, the loaders read it. */
    public int mediaTypes = 7;
    /** The type bits of "all". */
    public int selectAllType = 7;
    /** The type buttons the popup shows. */
    public int availableTypes = 7;
    public DisplayDateMode displayDateMode = DisplayDateMode.DISPLAY_DATE_DAY;
    public int maxSelectable = Integer.MAX_VALUE;
    public boolean countable;
    public boolean showCountLabel;
    public boolean previewEnabled = true;
    public boolean previewOnly;
    public boolean showVideoDuration = true;
    /** In selection mode (entered by a long press). */
    public boolean showBottomBar;
    public boolean selectAll;
    public int spanCount = 4;
    public int themeId;
    public Typeface typeface;
    public ImageEngine imageEngine;
    public ImageLoader imageLoader;
    public OnSelectedListener onSelectedListener;
    public OnlyRefreshAlbumListener refreshListener;
    public OnImageEditListener imageEditListener;
    public OnImageReportListener imageReportListener;
    public OnImageDetailListener imageDetailListener;
    public OnImageDetailRefreshListener imageDetailRefreshListener;
    public boolean detailEnabled;
    public boolean reportEnabled;
    /** The EXIF Make of this app's thermal pictures, besides the fixed ones the preview knows. */
    public String cameraMake;
    /** Shown under an image's name in the preview's info panel. */
    public String imageInfoText;

    /** In selection mode. */
    public boolean isSelectable() {
        return showBottomBar;
    }

    public boolean isPreviewOnly() {
        return previewOnly;
    }

    /** Leaves selection mode. */
    public void reset() {
        showBottomBar = false;
        selectAll = false;
    }
}
