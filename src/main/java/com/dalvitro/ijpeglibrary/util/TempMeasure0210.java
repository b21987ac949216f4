/*
 * One temperature measurement of a thermal image (the 0210 format of the thermal JPEG): its kind
 * (1 point, 2 line, 3 rectangle, 4 circle), its label (P1, L2, R3, C1, ...), where it lies in sensor
 * pixels (a point has its start only; a line runs from start to end; a rectangle or the box of a
 * circle has start and end as opposite corners) and the maximum, minimum and average temperature in
 * degrees Celsius of the pixels it covers.
 */
package com.dalvitro.ijpeglibrary.util;

import java.io.Serializable;

public class TempMeasure0210 implements Serializable {

    public static final short TYPE_POINT = 1;
    public static final short TYPE_LINE = 2;
    public static final short TYPE_RECT = 3;
    public static final short TYPE_CIRCLE = 4;

    private short type;
    private String label;
    private int start_x;
    private int start_y;
    private int end_x;
    private int end_y;
    private float max_temp;
    private float min_temp;
    private float avg_temp;

    public TempMeasure0210() {
    }

    public TempMeasure0210(short type, String label, int startX, int startY, int endX, int endY) {
        this.type = type;
        this.label = label;
        this.start_x = startX;
        this.start_y = startY;
        this.end_x = endX;
        this.end_y = endY;
    }

    public short getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public int getStart_x() {
        return start_x;
    }

    public int getStart_y() {
        return start_y;
    }

    public int getEnd_x() {
        return end_x;
    }

    public int getEnd_y() {
        return end_y;
    }

    public float getMax_temp() {
        return max_temp;
    }

    public float getMin_temp() {
        return min_temp;
    }

    public float getAvg_temp() {
        return avg_temp;
    }

    public void setTemps(float max, float min, float avg) {
        this.max_temp = max;
        this.min_temp = min;
        this.avg_temp = avg;
    }

    @Override
    public String toString() {
        return label + " max " + max_temp + " min " + min_temp + " avg " + avg_temp;
    }
}
