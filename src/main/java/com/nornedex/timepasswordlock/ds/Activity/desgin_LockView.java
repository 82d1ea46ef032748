/*
 * Draws a 3x3 grid of circles and turns a finger drag across them into a pattern. onTouchEvent
 * passes each touch point, including the batched history points of a move, to addCellAt. addCellAt
 * uses cellAt to find the circle under the point, appends that cell to mPattern the first time it
 * is entered, and marks it in mSelected. onDraw reads both lists and the last touch point to paint
 * dots and the connecting line. When the finger lifts, the host judges the pattern and calls
 * setDisplayMode to colour it; the next touch-down clears everything.
 */
package com.nornedex.timepasswordlock.ds.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern grid drawn with the finger. When the finger lifts, the listener gets the cells in
 * drawing order and the same pattern as a string of cell numbers 1..9 (row * 3 + column + 1),
 * for example "1235".
 */
public class desgin_LockView extends View {

    /**
     * Grid side. With 3, row * 3 + column + 1 stays within 1..9, so in patternToString each cell
     * becomes exactly one digit and the string cannot be misread.
     */
    private static final int SIZE = 3;

    /**
     * Outline colour for every circle; onDraw picks one of the other three for the dots and the
     * line, according to mDisplayMode.
     */
    private static final int COLOR_CIRCLE = Color.GRAY;
    private static final int COLOR_DRAWING = Color.rgb(33, 150, 243);
    private static final int COLOR_CORRECT = Color.rgb(76, 175, 80);
    private static final int COLOR_WRONG = Color.RED;

    /**
     * Fixed grid position. The nine instances are made once in the constructor and reused by every
     * pattern.
     */
    public static class Cell {
        private final int row;
        private final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternDetected(List<Cell> pattern, String SimplePattern);
    }

    /**
     * mCells holds the shared Cell objects. mSelected lets addCellAt reject a repeated cell
     * without searching the list, and mPattern keeps the order in which cells were entered.
     */
    private final Cell[][] mCells = new Cell[SIZE][SIZE];
    private final boolean[][] mSelected = new boolean[SIZE][SIZE];
    private final List<Cell> mPattern = new ArrayList<>();
    private OnPatternListener mOnPatternListener;
    /**
     * null while a pattern is being drawn or none has been judged yet.
     */
    private DisplayMode mDisplayMode = null;
    /**
     * True from ACTION_DOWN until ACTION_UP or cancel. While it is false, moves are ignored and
     * onDraw does not extend the line to mTouchX/mTouchY.
     */
    private boolean mDrawing = false;
    private float mTouchX, mTouchY;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public desgin_LockView(Context context) {
        this(context, null);
    }

    public desgin_LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                mCells[row][column] = new Cell(row, column);
            }
        }
        // Stroke widths are given in dp and scaled by density; for example, 6 dp at density 2.0
        // gives a 12 px line.
        float density = getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2 * density);
        mCirclePaint.setColor(COLOR_CIRCLE);
        mDotPaint.setStyle(Paint.Style.FILL);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(6 * density);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    /**
     * The colour stays until clearPattern or the next touch-down sets mDisplayMode back to null.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    /**
     * Resets selection, order, colour and drawing state together so that onDraw shows an empty
     * grid. ACTION_DOWN and ACTION_CANCEL also rely on this.
     */
    public void clearPattern() {
        mPattern.clear();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                mSelected[row][column] = false;
            }
        }
        mDisplayMode = null;
        mDrawing = false;
        invalidate();
    }

    /**
     * Keeps the grid square: the smaller of the offered width and height is used for both.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // An offered size of 0 is ignored in favour of the other side. For example, 1080 x 1500
        // gives 1080 x 1080.
        int size = width == 0 ? height : (height == 0 ? width : Math.min(width, height));
        setMeasuredDimension(size, size);
    }

    /**
     * A cell is a third of the padded content box. It is worked out from the current size on each
     * call, so a resize needs no cached values.
     */
    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * column + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * row + cellHeight() / 2;
    }

    /**
     * For example, 360 px cells give a 120 px radius, so adjacent circles are 360 - 240 = 120 px
     * apart and never overlap.
     */
    private float radius() {
        return Math.min(cellWidth(), cellHeight()) / 3;
    }

    /**
     * The cell whose circle contains the point, or null.
     */
    private Cell cellAt(float x, float y) {
        // Squared distances are compared, so no square root is needed. Because circles never
        // overlap, at most one cell can match a point.
        float radius = radius();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return mCells[row][column];
                }
            }
        }
        return null;
    }

    private void addCellAt(float x, float y) {
        Cell cell = cellAt(x, y);
        // A cell already in the pattern is skipped, so each cell appears at most once even when
        // the finger passes back over it.
        if (cell != null && !mSelected[cell.row][cell.column]) {
            mSelected[cell.row][cell.column] = true;
            mPattern.add(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                mDrawing = true;
                addCellAt(mTouchX, mTouchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDrawing) {
                    // A move event batches several samples. Walking the history catches circles
                    // crossed between deliveries, which a fast swipe would otherwise miss.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    addCellAt(mTouchX, mTouchY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDrawing) {
                    // The lift point can itself land on a new circle, so it is added before the
                    // pattern is reported.
                    addCellAt(mTouchX, mTouchY);
                    mDrawing = false;
                    invalidate();
                    // A gesture that touched no circle reports nothing. The list is copied so the
                    // listener keeps its cells after the next gesture clears mPattern.
                    if (!mPattern.isEmpty() && mOnPatternListener != null) {
                        mOnPatternListener.onPatternDetected(new ArrayList<>(mPattern), patternToString(mPattern));
                    }
                }
                return true;
            // When the gesture is taken away, the partial pattern is dropped and nothing is
            // reported.
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * For example, going down the left column, cells (0,0), (1,0) and (2,0) give 1, 4 and 7, so
     * the string is "147".
     */
    private static String patternToString(List<Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        for (Cell cell : pattern) {
            builder.append(cell.row * SIZE + cell.column + 1);
        }
        return builder.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color;
        // A null mode covers both drawing and idle, and both use the drawing colour; the dots and
        // the line always share one colour.
        if (mDisplayMode == DisplayMode.Correct) {
            color = COLOR_CORRECT;
        } else if (mDisplayMode == DisplayMode.Wrong) {
            color = COLOR_WRONG;
        } else {
            color = COLOR_DRAWING;
        }
        mDotPaint.setColor(color);
        mPathPaint.setColor(color);

        float radius = radius();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                canvas.drawCircle(centerX(column), centerY(row), radius, mCirclePaint);
                if (mSelected[row][column]) {
                    // A selected cell gets a filled dot with a third of the circle's radius.
                    canvas.drawCircle(centerX(column), centerY(row), radius / 3, mDotPaint);
                }
            }
        }

        if (mPattern.isEmpty()) {
            return;
        }
        mPath.reset();
        for (int i = 0; i < mPattern.size(); i++) {
            Cell cell = mPattern.get(i);
            if (i == 0) {
                // The path starts at the first selected centre and joins each later centre in the
                // order the cells were entered.
                mPath.moveTo(centerX(cell.column), centerY(cell.row));
            } else {
                mPath.lineTo(centerX(cell.column), centerY(cell.row));
            }
        }
        // While the finger is down the line also runs from the last cell to the finger.
        if (mDrawing) {
            mPath.lineTo(mTouchX, mTouchY);
        }
        canvas.drawPath(mPath, mPathPaint);
    }
}
