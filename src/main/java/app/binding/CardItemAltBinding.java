/*
 * Keeps the views of a card row for direct field access; nothing is inflated or looked up here, so
 * callers must pass views from one inflated layout, and getRoot returns rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ui.InfoBinding;

public final class CardItemAltBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final CheckBoxItemBinding checkBoxBinding;

    public final CardView card;

    public final InfoBinding infoBinding;

    public final TextView title;

    /**
     * References are stored as given, with no null checks.
     */
    public CardItemAltBinding(ConstraintLayout rootLayout, CheckBoxItemBinding checkBoxBinding, CardView card, InfoBinding infoBinding, TextView title) {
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
