/*
 * The palettes: the list a screen offers, the palette a stored value names (the default palette YP0100
 * when it names none), and the code a thermal JPEG stores for a palette, in the current and in the
 * first file format.
 */
package pseudocolor;

import android.content.Context;

import com.common.baselibrary.R;
import com.energy.commonlibrary.util.PseudocolorType;

import java.util.ArrayList;
import java.util.List;

public final class PseudoColorUtils {
    private PseudoColorUtils() {
    }

    /** The palettes in the order shown; the same for the dual-light camera's images. */
    public static List<PseudoColorItem> getItems(Context context, boolean isDual) {
        List<PseudoColorItem> items = new ArrayList<>();
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_white_hot), PseudocolorType.YP0100));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_black_hot), PseudocolorType.YP0200));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_iron), PseudocolorType.YP0300));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_rainbow), PseudocolorType.YP0400));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_red_hot), PseudocolorType.YP0500));
        return items;
    }

    public static PseudocolorType fromValue(String value) {
        for (PseudocolorType type : PseudocolorType.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return PseudocolorType.YP0100;
    }

    /** The palette code of the current thermal JPEG format: the number in the palette's name (YP0300: 3). */
    public static int toIJpegCode(String value) {
        PseudocolorType type = fromValue(value);
        return Integer.parseInt(type.getValue().substring(2, 4));
    }

    /** The palette of a code of the current format (YP0100 for an unknown code). */
    public static PseudocolorType fromIJpegCode(int code) {
        for (PseudocolorType type : PseudocolorType.values()) {
            if (toIJpegCode(type.getValue()) == code) {
                return type;
            }
        }
        return PseudocolorType.YP0100;
    }

    /** The palette of a code of the first format, the palette's index from 0 (YP0100 for an unknown code). */
    public static PseudocolorType fromFirstFormatCode(int code) {
        PseudocolorType[] types = PseudocolorType.values();
        return code >= 0 && code < types.length ? types[code] : PseudocolorType.YP0100;
    }
}
