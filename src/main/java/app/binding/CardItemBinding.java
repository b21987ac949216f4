/*
 * Holds the views of one card row as fields, so callers reach them without lookups; the
 * constructor only stores what it is given, and getRoot hands back rootLayout as the row's top
 * view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ui.InfoBinding;

public final class CardItemBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    /**
     * The checkbox row has its own binding, so its views are reached through this field.
     */
    public final CheckBoxItemBinding checkBoxBinding;

    public final CardView card;

    public final InfoBinding infoBinding;

    public final TextView title;

    public CardItemBinding(ConstraintLayout rootLayout, CheckBoxItemBinding checkBoxBinding, CardView card, InfoBinding infoBinding, TextView title) {
        this.rootLayout = rootLayout;
        this.checkBoxBinding = checkBoxBinding;
        this.card = card;
        this.infoBinding = infoBinding;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
