/*
 * Grid layout manager that lays items out left to right even when the layout direction is
 * right-to-left.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Pinlock_Other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class LTRGridLayoutManager extends GridLayoutManager {
    public LTRGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LTRGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public LTRGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false makes GridLayoutManager ignore an RTL direction when it places spans.
     */
    @Override
    protected boolean isLayoutRTL() {
        return false;
    }
}
