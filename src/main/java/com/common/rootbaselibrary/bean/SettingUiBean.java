/*
 * One row of a settings list: its icon, its name and, for information rows, a value shown at the
 * end; showNext tells whether the row shows the mark that it opens something.
 */
package com.common.rootbaselibrary.bean;

public class SettingUiBean {

    public int iconRes;
    public String uiName;
    public String uiValue;
    public boolean showNext;

    public SettingUiBean(int iconRes, String uiName, String uiValue, boolean showNext) {
        this.iconRes = iconRes;
        this.uiName = uiName;
        this.uiValue = uiValue;
        this.showNext = showNext;
    }

    /** A row that opens something: no value, with the mark. */
    public SettingUiBean(int iconRes, String uiName) {
        this(iconRes, uiName, null, true);
    }
}
