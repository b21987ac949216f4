/*
 * The temperature ruler ("biaochi") beside a thermal image: a bar of the palette's colours, hottest at
 * the top, with the temperature at each end, refreshed from the measurement layer's hottest and
 * coldest temperature.
 */
package com.common.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.baselibrary.util.BaseTempUtil;
import com.common.rootbaselibrary.global.TempUnit;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.irutilslibrary.LibIRProcess;
import pseudocolor.PseudoColorUtils;

public class BiaochiView extends LinearLayout {

    public final TextView tvMax;
    public final TextView tvMin;
    private final ColourBar bar;

    public BiaochiView(Context context) {
        this(context, null);
    }

    public BiaochiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvMax = label(context);
        tvMin = label(context);
        bar = new ColourBar(context);
        int barWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        addView(tvMax, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(barWidth, 0, 1f));
        addView(tvMin, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        return tv;
    }

    /** Shows the temperatures at the top (max) and the bottom (min) of the bar, in degrees Celsius (or the edit unit). */
    public void refreshBiaochiUIByTemperatureView(float max, float min) {
        tvMax.setText(inUnit(max));
        tvMin.setText(inUnit(min));
        if (biaoChiTempChangeListener != null) {
            biaoChiTempChangeListener.onBiaoChiTempChange(max, min);
        }
    }

    /** Told the range (degrees Celsius) the ruler shows each time it is refreshed. */
    public interface BiaoChiTempChangeListener {
        void onBiaoChiTempChange(float max, float min);
    }

    private BiaoChiTempChangeListener biaoChiTempChangeListener;
    /** The unit of an edited picture (TempUnit name: UNITC, UNITF, UNITK); null shows degrees Celsius. */
    private String tempUnitForEdit;
    public boolean p3LowGain;
    public boolean iJpeg;
    public boolean p1Image;

    public void setBiaoChiTempChangeListener(BiaoChiTempChangeListener listener) {
        this.biaoChiTempChangeListener = listener;
    }

    public void setTempUnitForEdit(String unit) {
        this.tempUnitForEdit = unit;
    }

    public void setP3LowGain(boolean p3LowGain) {
        this.p3LowGain = p3LowGain;
    }

    public void setIJpeg(boolean iJpeg) {
        this.iJpeg = iJpeg;
    }

    public void setIsP1Image(boolean p1Image) {
        this.p1Image = p1Image;
    }

    /** The bar in the palette of a thermal picture's palette code (PseudoColorUtils.toIJpegCode). */
    public void initTemProgress(int paletteCode, boolean isIJpeg) {
        this.iJpeg = isIJpeg;
        setPseudocolor(PseudoColorUtils.fromIJpegCode(paletteCode));
    }

    private String inUnit(float celsius) {
        return BaseTempUtil.dealTempWithUnit(TempUnit.UNITC.toString(), String.valueOf(celsius), tempUnitForEdit)
                + BaseTempUtil.getTempUnitString(tempUnitForEdit);
    }

    public void setPseudocolor(PseudocolorType type) {
        bar.table = LibIRProcess.getPseudocolorTable(type);
        bar.invalidate();
    }

    private static final class ColourBar extends View {
        int[] table = LibIRProcess.getPseudocolorTable(PseudocolorType.YP0100);
        private final Paint paint = new Paint();

        ColourBar(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int h = getHeight();
            for (int y = 0; y < h; y++) {
                paint.setColor(table[255 - y * 255 / Math.max(1, h - 1)]);
                canvas.drawRect(0, y, getWidth(), y + 1, paint);
            }
        }
    }
}
