/*
 * The album's configuration under the name the album runnables use; this is the class of the one
 * instance every holder hands out (see spec.SelectionSpec).
 */
package albumconfig;

public class SelectionSpec extends y3.SelectionSpec {
}
