/*
 * One category of the other-devices screen's title list: its name and whether it is the one shown.
 */
package devices;

public class DeviceCategoryItem {

    public String name;
    public boolean selected;
}
