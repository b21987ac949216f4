/*
 * Holds the album's one configuration object; the other holders hand out this same instance.
 */
package albumconfig;

public final class AppConfigHolder {
    public static final SelectionSpec spec = new SelectionSpec();

    private AppConfigHolder() {
    }
}
