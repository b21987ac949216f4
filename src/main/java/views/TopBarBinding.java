/*
 * The key-driven album's top bar binding (see ui.InfoBinding).
 */
package views;

import android.view.View;

import ui.InfoBinding;

public final class TopBarBinding extends InfoBinding {
    private TopBarBinding(View root) {
        super(root);
    }

    public static TopBarBinding bind(View root) {
        return new TopBarBinding(root);
    }
}
