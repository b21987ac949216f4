/*
 * The measurement layer laid over the live thermal image. Each frame's temperature half (one
 * little-endian unsigned 16-bit value per sensor pixel, in 1/64 kelvin) is converted to degrees
 * Celsius; the hottest and coldest pixel of the frame are marked, and every measurement region the
 * user has drawn is measured again: a point reads its pixel, a line the pixels on it, a rectangle the
 * pixels inside it and a circle the pixels inside the ellipse that fits its box, each with maximum,
 * minimum and average. The region mode (0 none, 1 point, 2 line, 3 rectangle, 4 circle) decides what a
 * touch draws: a tap sets a point, a drag a line, rectangle or circle. Up to three regions of each kind
 * are kept (P1-P3, L1-L3, R1-R3, C1-C3); a fourth of a kind is refused. Regions are held in sensor
 * pixels, so they stay on the scene whatever the view's size.
 */
package com.dalvitro.previewmodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalvitro.ijpeglibrary.util.TempMeasure0210;

import java.util.ArrayList;
import java.util.Locale;

public class TemperatureView extends View {

    public static final int REGION_MODE_NONE = 0;
    public static final int REGION_MODE_POINT = 1;
    public static final int REGION_MODE_LINE = 2;
    public static final int REGION_MODE_RECT = 3;
    public static final int REGION_MODE_CIRCLE = 4;
    public static final int MAX_REGIONS_PER_KIND = 3;

    /** Brush of the user's regions; its colour is the brush colour the user picks. */
    public Paint colorPaint;

    private final Paint maxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint minPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Object lock = new Object();
    private int sensorWidth;
    private int sensorHeight;
    private float[] temperatures;
    private float maxTemperature;
    private float minTemperature;
    private int maxIndex;
    private int minIndex;
    private final ArrayList<TempMeasure0210> regions = new ArrayList<>();

    private int temperatureRegionMode = REGION_MODE_NONE;
    private float downX;
    private float downY;
    private float dragX;
    private float dragY;
    private boolean dragging;

    public TemperatureView(Context context) {
        this(context, null);
    }

    public TemperatureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorPaint.setColor(Color.WHITE);
        colorPaint.setStyle(Paint.Style.STROKE);
        colorPaint.setStrokeWidth(2 * density);
        maxPaint.setColor(Color.RED);
        maxPaint.setStrokeWidth(2 * density);
        minPaint.setColor(Color.rgb(0x30, 0x90, 0xFF));
        minPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
    }

    // ---- the temperature rules ----

    /** A value of the temperature half (1/64 kelvin) in degrees Celsius. */
    public static float rawToCelsius(int raw) {
        return raw / 64f - 273.15f;
    }

    /** The temperature half of a frame (2 bytes a pixel, little-endian) in degrees Celsius. */
    public static float[] toCelsius(byte[] temperatureSrc, int pixelCount) {
        float[] out = new float[pixelCount];
        for (int i = 0; i < pixelCount; i++) {
            out[i] = rawToCelsius((temperatureSrc[2 * i] & 0xFF) | ((temperatureSrc[2 * i + 1] & 0xFF) << 8));
        }
        return out;
    }

    /**
     * Maximum, minimum and average of the pixels a region covers: {max, min, avg}. Coordinates are
     * sensor pixels, clamped to the sensor; a point reads (x1, y1), a line the pixels from (x1, y1) to
     * (x2, y2) both included, a rectangle the pixels of the box with those corners both included, a
     * circle the pixels of that box whose centre lies inside the ellipse that fits the box.
     */
    public static float[] measure(float[] temps, int width, int height, int type, int x1, int y1, int x2, int y2) {
        x1 = clamp(x1, width);
        x2 = clamp(x2, width);
        y1 = clamp(y1, height);
        y2 = clamp(y2, height);
        Stats stats = new Stats();
        if (type == TempMeasure0210.TYPE_POINT) {
            stats.add(temps[y1 * width + x1]);
        } else if (type == TempMeasure0210.TYPE_LINE) {
            int dx = Math.abs(x2 - x1);
            int dy = -Math.abs(y2 - y1);
            int sx = x1 < x2 ? 1 : -1;
            int sy = y1 < y2 ? 1 : -1;
            int err = dx + dy;
            int x = x1;
            int y = y1;
            while (true) {
                stats.add(temps[y * width + x]);
                if (x == x2 && y == y2) {
                    break;
                }
                int e2 = 2 * err;
                if (e2 >= dy) {
                    err += dy;
                    x += sx;
                }
                if (e2 <= dx) {
                    err += dx;
                    y += sy;
                }
            }
        } else {
            int left = Math.min(x1, x2);
            int right = Math.max(x1, x2);
            int top = Math.min(y1, y2);
            int bottom = Math.max(y1, y2);
            float cx = (left + right + 1) / 2f;
            float cy = (top + bottom + 1) / 2f;
            float rx = (right - left + 1) / 2f;
            float ry = (bottom - top + 1) / 2f;
            for (int y = top; y <= bottom; y++) {
                for (int x = left; x <= right; x++) {
                    if (type == TempMeasure0210.TYPE_CIRCLE) {
                        float nx = (x + 0.5f - cx) / rx;
                        float ny = (y + 0.5f - cy) / ry;
                        if (nx * nx + ny * ny > 1f) {
                            continue;
                        }
                    }
                    stats.add(temps[y * width + x]);
                }
            }
        }
        return new float[]{stats.max, stats.min, (float) (stats.sum / stats.count)};
    }

    private static int clamp(int v, int size) {
        return Math.max(0, Math.min(size - 1, v));
    }

    private static final class Stats {
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        double sum;
        int count;

        void add(float t) {
            max = Math.max(max, t);
            min = Math.min(min, t);
            sum += t;
            count++;
        }
    }

    // ---- frames ----

    /**
     * Takes the temperature half of a new frame: converts it, finds the hottest and coldest pixel
     * (the first of equals) and measures every region again. May be called on any thread.
     */
    public void setTemperature(byte[] temperatureSrc, int width, int height) {
        float[] temps = toCelsius(temperatureSrc, width * height);
        int maxAt = 0;
        int minAt = 0;
        for (int i = 1; i < temps.length; i++) {
            if (temps[i] > temps[maxAt]) {
                maxAt = i;
            }
            if (temps[i] < temps[minAt]) {
                minAt = i;
            }
        }
        synchronized (lock) {
            sensorWidth = width;
            sensorHeight = height;
            temperatures = temps;
            maxIndex = maxAt;
            minIndex = minAt;
            maxTemperature = temps[maxAt];
            minTemperature = temps[minAt];
            for (TempMeasure0210 region : regions) {
                measureRegion(region);
            }
        }
        postInvalidate();
    }

    private void measureRegion(TempMeasure0210 region) {
        float[] r = measure(temperatures, sensorWidth, sensorHeight, region.getType(),
                region.getStart_x(), region.getStart_y(), region.getEnd_x(), region.getEnd_y());
        region.setTemps(r[0], r[1], r[2]);
    }

    public boolean hasFrame() {
        synchronized (lock) {
            return temperatures != null;
        }
    }

    /** The hottest temperature of the last frame, in degrees Celsius. */
    public float getMaxTemperature() {
        synchronized (lock) {
            return maxTemperature;
        }
    }

    /** The coldest temperature of the last frame, in degrees Celsius. */
    public float getMinTemperature() {
        synchronized (lock) {
            return minTemperature;
        }
    }

    /** The temperature of a sensor pixel in the last frame, in degrees Celsius. */
    public float getTemperatureAt(int x, int y) {
        synchronized (lock) {
            return temperatures[clamp(y, sensorHeight) * sensorWidth + clamp(x, sensorWidth)];
        }
    }

    // ---- regions ----

    public int getTemperatureRegionMode() {
        return temperatureRegionMode;
    }

    public void setTemperatureRegionMode(int mode) {
        this.temperatureRegionMode = mode;
        dragging = false;
        invalidate();
    }

    /** The regions with their last measurement. */
    public ArrayList<TempMeasure0210> getTemp_measure_list() {
        synchronized (lock) {
            return new ArrayList<>(regions);
        }
    }

    public void clearRegions() {
        synchronized (lock) {
            regions.clear();
        }
        invalidate();
    }

    /**
     * Adds a region of the kind (TempMeasure0210.TYPE_*) in sensor pixels, measured at once when a
     * frame is there. Returns it, or null when three of its kind are there already.
     */
    public TempMeasure0210 addRegion(int type, int x1, int y1, int x2, int y2) {
        String prefix = type == TempMeasure0210.TYPE_POINT ? "P" : type == TempMeasure0210.TYPE_LINE ? "L"
                : type == TempMeasure0210.TYPE_RECT ? "R" : "C";
        TempMeasure0210 region;
        synchronized (lock) {
            int number = 0;
            for (int n = 1; n <= MAX_REGIONS_PER_KIND && number == 0; n++) {
                number = n;
                for (TempMeasure0210 r : regions) {
                    if ((prefix + n).equals(r.getLabel())) {
                        number = 0;
                        break;
                    }
                }
            }
            if (number == 0) {
                return null;
            }
            region = new TempMeasure0210((short) type, prefix + number, x1, y1, x2, y2);
            if (temperatures != null) {
                measureRegion(region);
            }
            regions.add(region);
        }
        invalidate();
        return region;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (temperatureRegionMode == REGION_MODE_NONE || getWidth() == 0 || !hasFrame()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = dragX = event.getX();
                downY = dragY = event.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragX = event.getX();
                dragY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                int x1 = toSensorX(downX);
                int y1 = toSensorY(downY);
                int x2 = toSensorX(event.getX());
                int y2 = toSensorY(event.getY());
                if (temperatureRegionMode == REGION_MODE_POINT) {
                    addRegion(TempMeasure0210.TYPE_POINT, x2, y2, x2, y2);
                } else if (x1 != x2 || y1 != y2) {
                    addRegion(temperatureRegionMode, x1, y1, x2, y2);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    private int toSensorX(float viewX) {
        return clamp((int) (viewX * sensorWidth / getWidth()), sensorWidth);
    }

    private int toSensorY(float viewY) {
        return clamp((int) (viewY * sensorHeight / getHeight()), sensorHeight);
    }

    private float toViewX(float sensorX) {
        return sensorX * getWidth() / sensorWidth;
    }

    private float toViewY(float sensorY) {
        return sensorY * getHeight() / sensorHeight;
    }

    // ---- drawing ----

    public static String format(float celsius) {
        return String.format(Locale.ROOT, "%.1f\u00B0C", celsius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ArrayList<TempMeasure0210> list;
        int maxAt;
        int minAt;
        float max;
        float min;
        synchronized (lock) {
            if (temperatures == null) {
                return;
            }
            list = new ArrayList<>(regions);
            maxAt = maxIndex;
            minAt = minIndex;
            max = maxTemperature;
            min = minTemperature;
        }
        drawMark(canvas, maxAt, max, maxPaint);
        drawMark(canvas, minAt, min, minPaint);
        for (TempMeasure0210 region : list) {
            drawRegion(canvas, region);
        }
        if (dragging && temperatureRegionMode > REGION_MODE_POINT) {
            drawShape(canvas, temperatureRegionMode, downX, downY, dragX, dragY);
        }
    }

    private void drawMark(Canvas canvas, int index, float celsius, Paint paint) {
        float x = toViewX(index % sensorWidth + 0.5f);
        float y = toViewY(index / sensorWidth + 0.5f);
        float r = 6 * getResources().getDisplayMetrics().density;
        canvas.drawLine(x - r, y, x + r, y, paint);
        canvas.drawLine(x, y - r, x, y + r, paint);
        drawLabel(canvas, format(celsius), x + r, y - r / 2);
    }

    /** Text at (x, y) moved inside the view where it would stick out. */
    private void drawLabel(Canvas canvas, String text, float x, float y) {
        float width = textPaint.measureText(text);
        x = Math.max(0, Math.min(x, getWidth() - width));
        y = Math.max(textPaint.getTextSize(), Math.min(y, getHeight() - textPaint.getFontMetrics().descent));
        canvas.drawText(text, x, y, textPaint);
    }

    private void drawRegion(Canvas canvas, TempMeasure0210 region) {
        float x1 = toViewX(region.getStart_x() + 0.5f);
        float y1 = toViewY(region.getStart_y() + 0.5f);
        float x2 = toViewX(region.getEnd_x() + 0.5f);
        float y2 = toViewY(region.getEnd_y() + 0.5f);
        String text;
        if (region.getType() == TempMeasure0210.TYPE_POINT) {
            float r = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(x1, y1, r, colorPaint);
            text = region.getLabel() + " " + format(region.getMax_temp());
        } else {
            drawShape(canvas, region.getType(), x1, y1, x2, y2);
            text = region.getLabel() + " " + format(region.getMax_temp()) + " / " + format(region.getMin_temp());
        }
        drawLabel(canvas, text, Math.min(x1, x2), Math.min(y1, y2) - 4);
    }

    private void drawShape(Canvas canvas, int type, float x1, float y1, float x2, float y2) {
        if (type == TempMeasure0210.TYPE_LINE) {
            canvas.drawLine(x1, y1, x2, y2, colorPaint);
        } else if (type == TempMeasure0210.TYPE_RECT) {
            canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), colorPaint);
        } else if (type == TempMeasure0210.TYPE_CIRCLE) {
            canvas.drawOval(new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)), colorPaint);
        }
    }
}
