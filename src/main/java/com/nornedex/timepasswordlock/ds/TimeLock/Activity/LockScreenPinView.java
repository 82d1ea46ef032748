/*
 * A RelativeLayout subclass whose four constructors mirror the superclass ones: each forwards its
 * arguments to the matching super constructor, stores the context and then runs initView. Any
 * setup placed in initView therefore happens once per instance, whichever constructor the layout
 * inflater or calling code uses.
 */
package com.nornedex.timepasswordlock.ds.TimeLock.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class LockScreenPinView extends RelativeLayout {

    /**
     * Holds the context passed to whichever constructor ran; it is assigned before initView so
     * that method can rely on it.
     */
    private Context mActivityContext = null;
    private View mLayoutView = null;


    public LockScreenPinView(Context context) {
        super(context);
        mActivityContext = context;
        initView();
    }

    public LockScreenPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivityContext = context;
        initView();
    }

    public LockScreenPinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivityContext = context;
        initView();
    }

    public LockScreenPinView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mActivityContext = context;
        initView();
    }

    private void initView() {

    }

}
