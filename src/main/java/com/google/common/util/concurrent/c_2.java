/*
 * The app's palette helpers (the release build put them in this library package): z lists the
 * palettes a screen offers, B finds the palette a stored value names (the default palette YP0100
 * when it names none).
 */
package com.google.common.util.concurrent;

import android.content.Context;

import com.common.baselibrary.R;
import com.energy.commonlibrary.util.PseudocolorType;

import java.util.ArrayList;
import java.util.List;

import pseudocolor.PseudoColorItem;

public final class c_2 {

    private c_2() {
    }

    /** The palettes in the order shown; the same for the dual-light camera's images. */
    public static List<PseudoColorItem> z(Context context, boolean isDual) {
        List<PseudoColorItem> items = new ArrayList<>();
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_white_hot), PseudocolorType.YP0100));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_black_hot), PseudocolorType.YP0200));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_iron), PseudocolorType.YP0300));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_rainbow), PseudocolorType.YP0400));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_red_hot), PseudocolorType.YP0500));
        return items;
    }

    public static PseudocolorType B(String value) {
        for (PseudocolorType type : PseudocolorType.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return PseudocolorType.YP0100;
    }
}
