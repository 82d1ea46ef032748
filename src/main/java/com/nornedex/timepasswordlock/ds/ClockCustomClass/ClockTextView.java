/*
 * Shows the current time or date as text, formatted by a pattern taken from the view's tag. The
 * constructors read the tag into date_pattern. Each call to setDateFormat formats the current
 * moment and sets it as the text, and ClockView calls it to refresh its clocks. A static helper
 * loads fonts from assets by name and keeps them in a cache shared by every instance.
 */
package com.nornedex.timepasswordlock.ds.ClockCustomClass;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ClockTextView extends androidx.appcompat.widget.AppCompatTextView {
    private String date_pattern;
    /**
     * Shared by all instances and keyed by font name. A font that failed to load is never stored,
     * so the next call tries to load it again.
     */
    static Map<String, Typeface> typeface_cache = new HashMap<>();

    public ClockTextView(Context context) {
        super(context, null);
        initialize(context);
    }

    public ClockTextView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        initialize(context);
    }

    public ClockTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Returns the cached typeface when there is one; otherwise it loads "fonts/<name>.ttf" from
     * assets, so "clock" reads fonts/clock.ttf. If the load throws a RuntimeException, it returns
     * null.
     */
    public static Typeface setTypefaceName(Context context, String fontName) {
        if (typeface_cache.containsKey(fontName)) return typeface_cache.get(fontName);
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
            typeface_cache.put(fontName, tf);
        } catch (RuntimeException exception) {
            tf = null;
        }
        return tf;
    }

    /**
     * Without a tag, date_pattern stays null and setDateFormat leaves the text unchanged.
     */
    private void initialize(Context context) {
        if (getTag() != null) {
            date_pattern = getTag().toString();
        }
    }

    private void initializeAndFormat(Context context, AttributeSet attrs, int defStyle, final int textType) {
        if (getTag() != null) {
            date_pattern = getTag().toString();
        }
        setDateFormat();
    }

    public void setDateFormat() {
        if (date_pattern != null) {
            // Only the part before the comma is used as the format. At 09:05, "hh,10" formats to
            // "09", which parses to 9 and is then passed to EnglishNumberToWords.convert.
            if (date_pattern.equals("hh,10") || date_pattern.equals("mm,10")) {
                String data[] = date_pattern.split(",");
                String formattedDate = new SimpleDateFormat(data[0], Locale.getDefault()).format(new Date());
                setText(EnglishNumberToWords.convert(Long.parseLong(formattedDate)));
            } else {
                // Any other tag is used directly as a SimpleDateFormat pattern in the default
                // locale, so "EEEE" gives the weekday name. A malformed pattern makes the
                // SimpleDateFormat constructor throw IllegalArgumentException.
                String formattedDate = new SimpleDateFormat(date_pattern, Locale.getDefault()).format(new Date());
                setText(formattedDate);
            }
        }
    }
}
