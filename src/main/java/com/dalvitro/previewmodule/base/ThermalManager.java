/*
 * The thermal values of the picture a screen shows (the report): whether it is a P2 camera's, where it
 * comes from, its tables, environment and gain, the unit it shows temperatures in, its header and its
 * correction handle. formatTemp writes a temperature of the picture (degrees Celsius) in that unit with
 * its symbol, e.g. "45.5°C".
 */
package com.dalvitro.previewmodule.base;

import com.common.baselibrary.util.BaseTempUtil;
import com.common.rootbaselibrary.global.TempUnit;
import com.common.rootbaselibrary.global.ViewSource;
import com.dalvitro.ijpeglibrary.IJpegBean0210;

public class ThermalManager {

    private static final ThermalManager INSTANCE = new ThermalManager();

    public ViewSource sourceType = ViewSource.SENSOR;
    public String unitSymbol = TempUnit.UNITC.toString();
    public IJpegBean0210 ijpegBean;
    public long correctionInfo;

    public boolean p2Image;
    public byte[] distTable;
    public byte[] secondTable;
    public long tableInfo;
    public float ems;
    public float airTemp;
    public float reflectTemp;
    public float distance;
    public float humidity;
    public int gainState;

    public static ThermalManager getInstance() {
        return INSTANCE;
    }

    public void setP2Image(boolean p2Image) {
        this.p2Image = p2Image;
    }

    public void setTables(byte[] distTable, byte[] secondTable, long tableInfo) {
        this.distTable = distTable;
        this.secondTable = secondTable;
        this.tableInfo = tableInfo;
    }

    public void setEnvironment(float ems, float airTemp, float reflectTemp, float distance, float humidity) {
        this.ems = ems;
        this.airTemp = airTemp;
        this.reflectTemp = reflectTemp;
        this.distance = distance;
        this.humidity = humidity;
    }

    public void setGainState(int gainState) {
        this.gainState = gainState;
    }

    /** A temperature in degrees Celsius, in the unit of unitSymbol with its symbol. */
    public String formatTemp(float celsius) {
        return BaseTempUtil.dealTempWithUnit(TempUnit.UNITC.toString(), String.valueOf(celsius), unitSymbol)
                + BaseTempUtil.getTempUnitString(unitSymbol);
    }
}
