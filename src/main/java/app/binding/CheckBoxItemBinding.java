/*
 * Wraps a checkbox row's layout and checkbox for direct field access; getRoot returns layout
 * whatever type holds.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CheckBoxItemBinding implements ViewBinding {

    public final int type;

    public final ConstraintLayout layout;

    public final AppCompatCheckBox checkBox;

    public CheckBoxItemBinding(ConstraintLayout layout, AppCompatCheckBox checkBox, int type) {
        this.type = type;
        this.layout = layout;
        this.checkBox = checkBox;
    }

    @Override
    public View getRoot() {
        // Both branches return layout, so type 0 and every other value give the same root.
        switch (type) {
            case 0:
                return layout;
            default:
                return layout;
        }
    }
}
