/*
 * The album's one configuration object under the name the preview listener uses.
 */
package y3;

public final class AppConfigHolder {
    public static final SelectionSpec selectionSpec = albumconfig.AppConfigHolder.spec;

    private AppConfigHolder() {
    }
}
