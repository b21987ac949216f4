/*
 * The album's one configuration object under the name the loaders and the selection use.
 */
package spec;

public final class SelectionSpecHolder {
    public static final SelectionSpec instance = albumconfig.AppConfigHolder.spec;

    private SelectionSpecHolder() {
    }
}
