/*
 * Numeric keypad built on a RecyclerView. A three-column grid adapter shows the eleven KEY_VALUES
 * cells plus one delete cell, and click handlers in the view holders call onNumberClicked and
 * onDeleteClicked. Those two methods own mPin, the state they share. They push its length to the
 * attached IndicatorDots, then call the listener: onPinChange on every accepted change, onComplete
 * when the length reaches pinLength, and onEmpty when the last digit is removed. Dots and listener
 * must be attached before input, because changes made earlier are not reported. Styling is read
 * once in the constructor and applied as each holder is created.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Pinlock_Other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.timepasswordlock.ds.R;

/**
 * Numeric keypad laid out in 3 columns: 1-9, then an empty cell, 0 and the delete key. It builds
 * the PIN up to pinLength digits, reports every change to the PinLockListener and keeps the
 * attached IndicatorDots in step.
 */
public class PinLockView extends RecyclerView {

    /**
     * Same default as IndicatorDots, so the keypad and the dots agree when no attribute is given.
     */
    private static final int DEFAULT_PIN_LENGTH = 4;
    private static final int COLUMNS = 3;
    private static final int TYPE_NUMBER = 0;
    /**
     * Only the position after the last KEY_VALUES entry gets this view type.
     */
    private static final int TYPE_DELETE = 1;
    /**
     * Key values by grid position; -1 is the empty cell left of 0.
     */
    private static final int[] KEY_VALUES = {1, 2, 3, 4, 5, 6, 7, 8, 9, -1, 0};

    /**
     * Never null. It grows only in onNumberClicked and shrinks in onDeleteClicked, setPinLength
     * and resetPinLockView.
     */
    private String mPin = "";
    private int mPinLength;
    private int mHorizontalSpacing, mVerticalSpacing;
    private int mTextColor, mDeletePressedColor;
    private int mTextSize, mButtonSize, mDeleteButtonSize;
    private int mButtonBackground, mDeleteButtonDrawable;
    private boolean mShowDeleteButton;

    private IndicatorDots mIndicatorDots;
    private PinLockListener mPinLockListener;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinLockView);
        try {
            mPinLength = typedArray.getInt(R.styleable.PinLockView_pinLength, DEFAULT_PIN_LENGTH);
            mHorizontalSpacing = (int) typedArray.getDimension(R.styleable.PinLockView_keypadHorizontalSpacing, getResources().getDimension(R.dimen.default_horizontal_spacing));
            mVerticalSpacing = (int) typedArray.getDimension(R.styleable.PinLockView_keypadVerticalSpacing, getResources().getDimension(R.dimen.default_vertical_spacing));
            mTextColor = typedArray.getColor(R.styleable.PinLockView_keypadTextColor, ContextCompat.getColor(context, R.color.white));
            mTextSize = (int) typedArray.getDimension(R.styleable.PinLockView_keypadTextSize, getResources().getDimension(R.dimen.default_text_size));
            mButtonSize = (int) typedArray.getDimension(R.styleable.PinLockView_keypadButtonSize, getResources().getDimension(R.dimen.default_button_size));
            mDeleteButtonSize = (int) typedArray.getDimension(R.styleable.PinLockView_keypadDeleteButtonSize, getResources().getDimension(R.dimen.default_delete_button_size));
            mButtonBackground = typedArray.getResourceId(R.styleable.PinLockView_keypadButtonBackgroundDrawable, R.drawable.bg_button);
            mDeleteButtonDrawable = typedArray.getResourceId(R.styleable.PinLockView_keypadDeleteButtonDrawable, R.drawable.erase);
            mShowDeleteButton = typedArray.getBoolean(R.styleable.PinLockView_keypadShowDeleteButton, true);
            mDeletePressedColor = typedArray.getColor(R.styleable.PinLockView_keypadDeleteButtonPressedColor, ContextCompat.getColor(context, R.color.colorAccent));
        } finally {
            // Recycling in finally returns the array even when a lookup throws.
            typedArray.recycle();
        }

        // The 12 adapter items fill four rows of three: 1-3, 4-6, 7-9, then blank, 0, delete.
        setLayoutManager(new LTRGridLayoutManager(getContext(), COLUMNS));
        addItemDecoration(new KeySpacing());
        setAdapter(new KeypadAdapter());
        // Turns off the over-scroll effect when the grid is dragged.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        mIndicatorDots = indicatorDots;
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        mPinLockListener = pinLockListener;
    }

    public void setPinLength(int pinLength) {
        mPinLength = pinLength;
        if (mPin.length() > pinLength) {
            // A longer PIN is cut to the new length without calling the listener. For example,
            // "12345" with length 4 becomes "1234".
            mPin = mPin.substring(0, pinLength);
        }
        if (mIndicatorDots != null) {
            // setPinLength rebuilds the dots as empty, so updateDot must follow to show the digits
            // still held.
            mIndicatorDots.setPinLength(pinLength);
            mIndicatorDots.updateDot(mPin.length());
        }
    }

    /**
     * Clears the entered digits and the dots without calling the listener.
     */
    public void resetPinLockView() {
        mPin = "";
        if (mIndicatorDots != null) {
            mIndicatorDots.updateDot(0);
        }
    }

    /**
     * Digits past pinLength are ignored until the view is reset.
     */
    private void onNumberClicked(int number) {
        // Once the PIN is full, for example "1234" with length 4, a further digit press returns
        // here and changes nothing.
        if (mPin.length() >= mPinLength) {
            return;
        }
        // The number is 0-9, so the append adds exactly one character.
        mPin = mPin + number;
        if (mIndicatorDots != null) {
            mIndicatorDots.updateDot(mPin.length());
        }
        if (mPinLockListener != null) {
            mPinLockListener.onPinChange(mPin.length(), mPin);
            // Fires after onPinChange, and only on the step that reaches pinLength. Deleting a
            // digit and entering another makes it fire again.
            if (mPin.length() == mPinLength) {
                mPinLockListener.onComplete(mPin);
            }
        }
    }

    private void onDeleteClicked() {
        // Deleting with nothing entered is a no-op, so onEmpty is not repeated.
        if (mPin.length() == 0) {
            return;
        }
        mPin = mPin.substring(0, mPin.length() - 1);
        if (mIndicatorDots != null) {
            mIndicatorDots.updateDot(mPin.length());
        }
        if (mPinLockListener != null) {
            mPinLockListener.onPinChange(mPin.length(), mPin);
            // onEmpty fires only on the change from one digit to none.
            if (mPin.length() == 0) {
                mPinLockListener.onEmpty();
            }
        }
    }

    /**
     * Splits the horizontal spacing between the two sides of each key and puts the vertical
     * spacing above every row but the first.
     */
    private class KeySpacing extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.left = mHorizontalSpacing / 2;
            outRect.right = mHorizontalSpacing / 2;
            // Positions 0-2 form the first row and get no top gap. Position 3 (key 4) and every
            // later key get mVerticalSpacing above.
            outRect.top = position >= COLUMNS ? mVerticalSpacing : 0;
        }
    }

    private class KeypadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // 11 key values plus the delete key make 12 items. The delete key sits at position 11,
            // outside KEY_VALUES.
            return KEY_VALUES.length + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 11 equals KEY_VALUES.length, so it is the only delete cell.
            return position == KEY_VALUES.length ? TYPE_DELETE : TYPE_NUMBER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_DELETE) {
                return new DeleteViewHolder(inflater.inflate(R.layout.layout_delete_item, parent, false));
            }
            return new NumberViewHolder(inflater.inflate(R.layout.layout_number_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NumberViewHolder) {
                Button button = ((NumberViewHolder) holder).mNumberButton;
                // Only positions 0-10 reach this line, because position 11 has a DeleteViewHolder,
                // so the index stays inside KEY_VALUES.
                int value = KEY_VALUES[position];
                // The tag is rewritten on every bind, so a recycled holder reports the value of
                // the key it now shows.
                button.setTag(value);
                if (value < 0) {
                    // INVISIBLE hides the blank cell while its button keeps its size in the
                    // layout.
                    button.setVisibility(View.INVISIBLE);
                    button.setText("");
                } else {
                    button.setVisibility(View.VISIBLE);
                    button.setText(String.valueOf(value));
                }
            }
        }
    }

    private class NumberViewHolder extends RecyclerView.ViewHolder {
        Button mNumberButton;

        NumberViewHolder(View itemView) {
            super(itemView);
            mNumberButton = itemView.findViewById(R.id.button);
            mNumberButton.setTextColor(mTextColor);
            // mTextSize came from getDimension and is already in pixels, so it is applied in PX
            // units.
            mNumberButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mNumberButton.setBackgroundResource(mButtonBackground);
            ViewGroup.LayoutParams params = mNumberButton.getLayoutParams();
            // The size is set on the button itself, not on the grid cell that holds it.
            params.width = mButtonSize;
            params.height = mButtonSize;
            mNumberButton.setLayoutParams(params);
            mNumberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int number = (Integer) v.getTag();
                    // The -1 blank cell never becomes a digit.
                    if (number >= 0) {
                        onNumberClicked(number);
                    }
                }
            });
        }
    }

    private class DeleteViewHolder extends RecyclerView.ViewHolder {
        ImageView mDeleteImage;

        DeleteViewHolder(View itemView) {
            super(itemView);
            mDeleteImage = itemView.findViewById(R.id.buttonImage);
            mDeleteImage.setImageResource(mDeleteButtonDrawable);
            ViewGroup.LayoutParams imageParams = mDeleteImage.getLayoutParams();
            imageParams.width = mDeleteButtonSize;
            imageParams.height = mDeleteButtonSize;
            mDeleteImage.setLayoutParams(imageParams);
            // The delete cell takes the number buttons' height so the last row lines up with the
            // rows above.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = mButtonSize;
            itemView.setLayoutParams(params);
            // A hidden delete key keeps its cell but gets no listeners, so no delete can happen
            // through it.
            if (!mShowDeleteButton) {
                itemView.setVisibility(View.INVISIBLE);
                return;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteClicked();
                }
            });
            // The icon takes the pressed colour while the finger is down.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDeleteImage.setColorFilter(mDeletePressedColor, PorterDuff.Mode.SRC_ATOP);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        mDeleteImage.clearColorFilter();
                    }
                    // Returning false passes the event on, so the click listener still receives
                    // the tap.
                    return false;
                }
            });
        }
    }
}
