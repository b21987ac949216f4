/*
 * The album's configuration under the name the preview's click listener and the feedback picker
 * use; the same object as spec.SelectionSpec (see there).
 */
package y3;

public class SelectionSpec extends config.SelectionSpec {
}
