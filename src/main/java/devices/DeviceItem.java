/*
 * One camera model of the other-devices list: its name and its picture.
 */
package devices;

public class DeviceItem {

    public final String name;
    public final int imageRes;

    public DeviceItem(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }
}
