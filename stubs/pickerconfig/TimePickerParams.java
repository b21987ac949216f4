/*
 * Stand-in for the time picker library's (com.jzxiang.pickerview, not served) PickerConfig under its
 * release name: the texts, range, current time, colours and callback of a TimePickerDialog.
 */
package pickerconfig;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import pickertime.MillisTimestamp;

public class TimePickerParams {
    public OnDateSetListener callBack;
    public String cancelString;
    public String sureString;
    public String titleString;
    public String yearText;
    public String monthText;
    public String dayText;
    public String hourText;
    public String minuteText;
    public boolean cyclic;
    public MillisTimestamp minCalendar;
    public MillisTimestamp maxCalendar;
    public MillisTimestamp currentCalendar;
    public int themeColor;
    public Type type;
    public int wheelNormalColor;
    public int wheelSelectedColor;
    public int wheelTextSize;
}
