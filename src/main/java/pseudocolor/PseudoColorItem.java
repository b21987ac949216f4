/*
 * One palette of the palette lists: its name as shown, the value stored in the settings and the
 * palette type that colours the image.
 */
package pseudocolor;

import com.energy.commonlibrary.util.PseudocolorType;

public class PseudoColorItem {

    public final String name;
    public final String value;
    public final PseudocolorType type;

    public PseudoColorItem(String name, PseudocolorType type) {
        this.name = name;
        this.value = type.getValue();
        this.type = type;
    }
}
