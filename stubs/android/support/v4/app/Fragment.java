/*
 * Stand-in for the old support library's Fragment (com.android.support, not served here), for the
 * build only: ARouter's annotation processor looks this type up for every @Route class and stops
 * with an error when it is missing. ARouter's runtime is pointed at AndroidX and does not use it.
 */
package android.support.v4.app;

public class Fragment {
}
