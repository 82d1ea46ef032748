/*
 * A FrameLayout clock made of five ClockTextView children (hour, month, date, AM/PM and day) that
 * it finds by id once inflation finishes. The clockView factory stores color_type and then
 * inflates a layout whose root must be a ClockView. During that inflation, onFinishInflate reads
 * color_type and colours all five children from the matching preference. Because color_type is
 * static, it has to be set before inflation, and the most recent factory call decides the colour
 * for every ClockView inflated after it. set_Clock asks each child to reformat the current time.
 */
package com.nornedex.timepasswordlock.ds.ClockCustomClass;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;

public class ClockView extends FrameLayout {
    /**
     * Empty by default, which matches no branch in onFinishInflate, so views inflated without the
     * factory keep the colours from their layout.
     */
    public static String color_type = "";
    private ClockTextView txt_clock_hour, txt_clock_month, txt_clock_date, txt_clock_am, txt_clock_day;

    public ClockView(Context context) {
        super(context);
    }

    public ClockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * onFinishInflate runs inside inflate(), so color_type has to be assigned first. With a null
     * root, the layout root's layout params are not applied to any parent. The cast throws
     * ClassCastException if the layout's root is not a ClockView.
     */
    public static ClockView clockView(Context context, int layoutResId, String value_type) {
        color_type = value_type;
        return (ClockView) LayoutInflater.from(context).inflate(layoutResId, null);
    }

    /**
     * Does nothing until onFinishInflate has found the hour view. Once it is found, the other four
     * children are used too, so the layout must contain all five ids.
     */
    public void set_Clock() {
        if (txt_clock_hour != null) {
            txt_clock_hour.setDateFormat();
            txt_clock_month.setDateFormat();
            txt_clock_date.setDateFormat();
            txt_clock_am.setDateFormat();
            txt_clock_day.setDateFormat();
        }
    }

    @Override
    public void onFinishInflate() {
        // findViewById searches only this view's subtree, and any id the layout lacks leaves its
        // field null.
        txt_clock_hour = findViewById(R.id.txt_clock_hour);
        txt_clock_month = findViewById(R.id.txt_clock_month);
        txt_clock_date = findViewById(R.id.txt_clock_date);
        txt_clock_am = findViewById(R.id.txt_clock_am);
        txt_clock_day = findViewById(R.id.txt_clock_day);
        Log.d("TimeLock_SetColor", "TimeLock_SetColor" + Pref.getStringValue(getContext(), "TimeLock_SetColor"));
        // color_type picks which preference key supplies the text colour; an unmatched value leaves the
        // layout's own colours.
        if (color_type.equals("time_clock_setcolor")) {
            if (txt_clock_hour != null) {
                // The preference must hold a string that Color.parseColor accepts, such as
                // "#FF0000" for red; otherwise it throws IllegalArgumentException. Each branch
                // reads the same key five times, once per child.
                txt_clock_hour.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "TimeLock_SetColor")));
                txt_clock_month.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "TimeLock_SetColor")));
                txt_clock_date.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "TimeLock_SetColor")));
                txt_clock_am.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "TimeLock_SetColor")));
                txt_clock_day.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "TimeLock_SetColor")));
            } else {
                // Reached only when the layout has no hour view, and then no child is coloured.
                Toast.makeText(getContext(), "Error of null", Toast.LENGTH_SHORT).show();
            }
        } else if (color_type.equals("pinlock_setColor")) {
            if (txt_clock_hour != null) {
                txt_clock_hour.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "PinLock_SetColor")));
                txt_clock_month.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "PinLock_SetColor")));
                txt_clock_date.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "PinLock_SetColor")));
                txt_clock_am.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "PinLock_SetColor")));
                txt_clock_day.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "PinLock_SetColor")));
            } else {
                Toast.makeText(getContext(), "Error of null", Toast.LENGTH_SHORT).show();
            }
        } else if (color_type.equals("time_pattern")) {
            if (txt_clock_hour != null) {
                txt_clock_hour.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "PatternLock_SetColor")));
                txt_clock_month.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "PatternLock_SetColor")));
                txt_clock_date.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "PatternLock_SetColor")));
                txt_clock_am.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "PatternLock_SetColor")));
                txt_clock_day.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "PatternLock_SetColor")));
            } else {
                Toast.makeText(getContext(), "Error of null", Toast.LENGTH_SHORT).show();
            }
        } else if (color_type.equals("signature_setColor")) {
            if (txt_clock_hour != null) {
                txt_clock_hour.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "singnatureLock_SetColor")));
                txt_clock_month.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "singnatureLock_SetColor")));
                txt_clock_date.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "singnatureLock_SetColor")));
                txt_clock_am.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "singnatureLock_SetColor")));
                txt_clock_day.setTextColor(Color.parseColor(Pref.getStringValue(getContext(), "singnatureLock_SetColor")));
            } else {
                Toast.makeText(getContext(), "Error of null", Toast.LENGTH_SHORT).show();
            }
        }

        super.onFinishInflate();
    }
}
