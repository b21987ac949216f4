package app.fonts;

import androidx.core.util.Consumer;

import java.util.ArrayList;

import app.callbacks.TypefaceResultCallback;

public final class FontResultConsumer implements Consumer<TypefaceResult> {

    public final Object target;
    public final int mode;

    public FontResultConsumer(Object target, int binderMode) {
        this.mode = binderMode;
        this.target = target;
    }

    @Override
    public void accept(TypefaceResult result) {
        switch (mode) {
            case 0: {
                if (result == null) {
                    result = new TypefaceResult(-3);
                }
                ((TypefaceResultCallback) target).onResult(result);
                return;
            }
            default: {
                ArrayList<Consumer<TypefaceResult>> callbacks;
                synchronized (TypefaceLoader.lock) {
                    callbacks = (ArrayList<Consumer<TypefaceResult>>) TypefaceLoader.pendingRequests.getOrDefault((String) target, null);
                    if (callbacks == null) {
                        return;
                    }
                    TypefaceLoader.pendingRequests.remove((String) target);
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).accept(result);
                }
            }
        }
    }
}
