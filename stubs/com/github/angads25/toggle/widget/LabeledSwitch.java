/*
 * Small replacement for the toggle library's labeled switch, which no registry here serves: a
 * rounded bar, green with "ON" or grey with "OFF".
 */
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        paint.setColor(isOn ? Color.parseColor("#2E7D32") : Color.parseColor("#9E9E9E"));
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(isOn ? Color.WHITE : Color.parseColor("#212121"));
        paint.setTextSize(h / 2);
        canvas.drawText(isOn ? "ON" : "OFF", w / 2, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
