/*
 * The album's configuration under the name the grid adapters and the key-driven album use; the same
 * object as spec.SelectionSpec (see there).
 */
package config;

public class SelectionSpec extends spec.SelectionSpec {
}
