/*
 * Holds the angle (0, 90, 180, 270) by which popups turn their content to follow the device, and
 * the popups that want to hear when it changes. The popups read currentDegree when built;
 * setCurrentDegree is for the orientation code, and tells every registered listener.
 */
package com.common.baselibrary.update;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenDegreeHelper {

    private static volatile ScreenDegreeHelper instance;

    public int currentDegree = 0;

    // A popup removes itself from inside its dismiss, which may run while listeners are told.
    private final List<ScreenDegreeChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static ScreenDegreeHelper getInstance() {
        if (instance == null) {
            synchronized (ScreenDegreeHelper.class) {
                if (instance == null) {
                    instance = new ScreenDegreeHelper();
                }
            }
        }
        return instance;
    }

    private ScreenDegreeHelper() {
    }

    public void addScreenDegreeChangeListener(ScreenDegreeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeScreenDegreeChangeListener(ScreenDegreeChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the new angle and, when it differs from the old one, passes it to every listener.
     */
    public void setCurrentDegree(int degree) {
        if (currentDegree == degree) {
            return;
        }
        currentDegree = degree;
        for (ScreenDegreeChangeListener listener : listeners) {
            listener.screenDegreeChange(degree);
        }
    }

    public interface ScreenDegreeChangeListener {
        void screenDegreeChange(int currentDegree);
    }
}
