package com.nornedex.timepasswordlock.ds.PinLock.Pinlock_Other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nornedex.timepasswordlock.ds.R;

/**
 * Row of dots that shows how many PIN digits are entered. Type 0 (fixed) shows pinLength empty
 * dots and fills them from the left; type 1 (fill) shows only the entered digits, and type 2 does
 * the same with a short grow animation on each new dot.
 */
public class IndicatorDots extends LinearLayout {

    private static final int DEFAULT_PIN_LENGTH = 4;
    private static final int TYPE_FIXED = 0;
    private static final int TYPE_FILL_WITH_ANIMATION = 2;

    private int mDotDiameter;
    private int mDotSpacing;
    private int mEmptyDrawable;
    private int mFillDrawable;
    private int mPinLength;
    private int mIndicatorType;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinLockView);
        try {
            mDotDiameter = (int) typedArray.getDimension(R.styleable.PinLockView_dotDiameter, getResources().getDimension(R.dimen.default_dot_diameter));
            mDotSpacing = (int) typedArray.getDimension(R.styleable.PinLockView_dotSpacing, getResources().getDimension(R.dimen.default_dot_spacing));
            mEmptyDrawable = typedArray.getResourceId(R.styleable.PinLockView_dotEmptyBackground, R.drawable.dot_empty);
            mFillDrawable = typedArray.getResourceId(R.styleable.PinLockView_dotFilledBackground, R.drawable.dot_filled);
            mPinLength = typedArray.getInt(R.styleable.PinLockView_pinLength, DEFAULT_PIN_LENGTH);
            mIndicatorType = typedArray.getInt(R.styleable.PinLockView_indicatorType, TYPE_FIXED);
        } finally {
            typedArray.recycle();
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buildDots();
    }

    /**
     * In fixed mode the row holds pinLength empty dots; in the fill modes it starts empty.
     */
    private void buildDots() {
        removeAllViews();
        if (mIndicatorType == TYPE_FIXED) {
            for (int i = 0; i < mPinLength; i++) {
                View dot = newDot();
                dot.setBackgroundResource(mEmptyDrawable);
                addView(dot);
            }
        }
    }

    private View newDot() {
        View dot = new View(getContext());
        LayoutParams params = new LayoutParams(mDotDiameter, mDotDiameter);
        params.setMargins(mDotSpacing / 2, 0, mDotSpacing / 2, 0);
        dot.setLayoutParams(params);
        return dot;
    }

    /**
     * Shows {@code length} entered digits.
     */
    void updateDot(int length) {
        if (mIndicatorType == TYPE_FIXED) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setBackgroundResource(i < length ? mFillDrawable : mEmptyDrawable);
            }
        } else {
            while (getChildCount() > length) {
                removeViewAt(getChildCount() - 1);
            }
            while (getChildCount() < length) {
                View dot = newDot();
                dot.setBackgroundResource(mFillDrawable);
                addView(dot);
                if (mIndicatorType == TYPE_FILL_WITH_ANIMATION) {
                    dot.setScaleX(0f);
                    dot.setScaleY(0f);
                    dot.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                }
            }
        }
    }

    void setPinLength(int pinLength) {
        mPinLength = pinLength;
        buildDots();
    }

    public void setIndicatorType(int type) {
        mIndicatorType = type;
        buildDots();
    }
}
