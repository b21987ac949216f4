/*
 * The album's one configuration object under the names the album grid and the preview use.
 */
package spec;

public final class AppConfigHolder {
    public static final SelectionSpec selectionSpec = albumconfig.AppConfigHolder.spec;
    public static final SelectionSpec instance = selectionSpec;

    private AppConfigHolder() {
    }
}
