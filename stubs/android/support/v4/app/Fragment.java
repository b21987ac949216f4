/*
 * Stand-in for the old support library's Fragment (com.android.support, not served here). ARouter's
 * annotation processor looks this type up for every @Route class and fails without it; ARouter's
 * runtime hands a support fragment its arguments through setArguments.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }
}
