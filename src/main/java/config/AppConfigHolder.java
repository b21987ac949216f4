/*
 * The album's one configuration object under the names the adapters and the key-driven album use.
 */
package config;

public final class AppConfigHolder {
    public static final SelectionSpec selectionSpec = albumconfig.AppConfigHolder.spec;
    public static final SelectionSpec config = selectionSpec;

    private AppConfigHolder() {
    }
}
