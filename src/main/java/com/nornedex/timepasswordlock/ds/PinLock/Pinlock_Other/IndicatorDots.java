/*
 * Draws one fixed-size dot view per PIN digit in a centred horizontal row and recolours the dots
 * as digits are entered. The constructor reads sizes, drawables and length from the same
 * PinLockView attributes the keypad uses, then builds the row. PinLockView calls setPinLength and
 * updateDot so that the filled count follows its PIN string. Changing the length rebuilds every
 * dot as empty, so updateDot has to follow it to restore the fill.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Pinlock_Other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nornedex.timepasswordlock.ds.R;

/**
 * Row of dots that shows how many PIN digits are entered. Type 0 (fixed), the only type, shows
 * pinLength empty dots and fills them from the left.
 */
public class IndicatorDots extends LinearLayout {

    /**
     * Used when the pinLength attribute is absent. It equals PinLockView's default, so both views
     * agree on 4 digits without any XML.
     */
    private static final int DEFAULT_PIN_LENGTH = 4;

    private int mDotDiameter;
    private int mDotSpacing;
    private int mEmptyDrawable;
    private int mFillDrawable;
    private int mPinLength;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The keypad reads the same styleable, so one set of XML attributes styles both the dots
        // and the keypad.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinLockView);
        try {
            mDotDiameter = (int) typedArray.getDimension(R.styleable.PinLockView_dotDiameter, getResources().getDimension(R.dimen.default_dot_diameter));
            mDotSpacing = (int) typedArray.getDimension(R.styleable.PinLockView_dotSpacing, getResources().getDimension(R.dimen.default_dot_spacing));
            mEmptyDrawable = typedArray.getResourceId(R.styleable.PinLockView_dotEmptyBackground, R.drawable.dot_empty);
            mFillDrawable = typedArray.getResourceId(R.styleable.PinLockView_dotFilledBackground, R.drawable.dot_filled);
            mPinLength = typedArray.getInt(R.styleable.PinLockView_pinLength, DEFAULT_PIN_LENGTH);
        } finally {
            // Recycling in finally returns the array even when a lookup throws.
            typedArray.recycle();
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buildDots();
    }

    /**
     * The row holds pinLength empty dots.
     */
    private void buildDots() {
        // Clearing first makes a rebuild replace the old dots instead of appending to them. Going
        // from 4 to 6 gives 6 dots, not 10.
        removeAllViews();
        for (int i = 0; i < mPinLength; i++) {
            View dot = newDot();
            dot.setBackgroundResource(mEmptyDrawable);
            addView(dot);
        }
    }

    private View newDot() {
        View dot = new View(getContext());
        LayoutParams params = new LayoutParams(mDotDiameter, mDotDiameter);
        // Each side gets half the spacing, so neighbouring dots are a full mDotSpacing apart. With
        // 8 px, that is 4 px + 4 px.
        params.setMargins(mDotSpacing / 2, 0, mDotSpacing / 2, 0);
        dot.setLayoutParams(params);
        return dot;
    }

    /**
     * Shows {@code length} entered digits.
     */
    void updateDot(int length) {
        for (int i = 0; i < getChildCount(); i++) {
            // With length 2 of 4 dots, dots 0 and 1 are filled and dots 2 and 3 are empty. Zero or
            // less leaves every dot empty, and a length above the child count fills them all.
            getChildAt(i).setBackgroundResource(i < length ? mFillDrawable : mEmptyDrawable);
        }
    }

    void setPinLength(int pinLength) {
        mPinLength = pinLength;
        buildDots();
    }

    public void setIndicatorType(int type) {
        // The type argument is not read. The call only rebuilds the row, which empties any filled
        // dots.
        buildDots();
    }
}
