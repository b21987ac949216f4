/*
 * Stand-in for the time picker library's (com.jzxiang.pickerview, not served) WheelCalendar under its
 * release name: a moment given in milliseconds.
 */
package pickertime;

public class MillisTimestamp {

    public final long millis;

    public MillisTimestamp(long millis) {
        this.millis = millis;
    }
}
