/*
 * Shows a grid of depth x depth cells that the user links by dragging a finger; the adapter
 * supplies the cells, gap and expected sequence, and the listener hears each selection and each
 * finished gesture. Touch events pass through blockAt and select, which grow path; lifting the
 * finger runs finish, which compares path with correctGestures in mode 0 and only reports in any
 * other mode. dispatchDraw joins the centres of the cells in path and, while touching, draws a
 * tail to the finger. Touches are ignored until setAdapter has been called, because onTouchEvent
 * returns false while adapter is null.
 */
package cn.com.norronix.widget.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码: depth x depth 个格子, 编号从 1 开始按行排列。
 * mode 0 与 adapter 的正确手势比对, 连续不匹配达到 getUnmatchedBoundary 次时回调
 * onUnmatchedExceedBoundary; mode 1 只记录, 不比对。
 */
public class GestureLockView extends ViewGroup {

    private GestureLockAdapter adapter;
    private OnGestureEventListener listener;
    private int mode;
    private int depth;
    private int gap;
    private int[] correctGestures = new int[0];
    /**
     * unmatchedCount holds the mode-0 mismatches since the last reset; updateParametersForAdapter
     * and reaching unmatchedBoundary both set it back to 0.
     */
    private int unmatchedBoundary;
    private int unmatchedCount;

    // 已选中的格子编号
    private final List<Integer> path = new ArrayList<>();
    /**
     * error picks the red line colour in dispatchDraw; touching decides whether the tail to
     * touchX/touchY is drawn.
     */
    private boolean error;
    private boolean touching;
    private float touchX, touchY;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // Three density-independent pixels, e.g. 9 px on a screen with density 3.
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(GestureLockAdapter adapter) {
        this.adapter = adapter;
        // Old cells and the old path are dropped before the new cells are added, so child index i
        // matches cell id i + 1.
        removeAllViews();
        path.clear();
        depth = adapter.getDepth();
        // Cells are added in row order: position 0 is the top-left cell and position depth*depth-1
        // is the bottom-right one.
        for (int i = 0; i < depth * depth; i++) {
            addView(adapter.getAbstractGestureLockItemViewInstance(getContext(), i));
        }
        updateParametersForAdapter();
    }

    /**
     * Re-reads the expected gesture, mismatch limit and gap and restarts the mismatch count; call
     * it when the adapter's values change but the adapter stays the same.
     */
    public void updateParametersForAdapter() {
        if (adapter == null) return;
        correctGestures = adapter.getCorrectGestures();
        unmatchedBoundary = adapter.getUnmatchedBoundary();
        gap = adapter.getBlockGapSize();
        unmatchedCount = 0;
        requestLayout();
    }

    public void setOnGestureEventListener(OnGestureEventListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public boolean isHasPath() {
        return !path.isEmpty();
    }

    /**
     * Resets only the drawing state; unmatchedCount and the adapter are kept.
     */
    public void clear() {
        path.clear();
        error = false;
        touching = false;
        for (int i = 0; i < getChildCount(); i++) {
            ((AbstractGestureLockItemView) getChildAt(i)).setState(AbstractGestureLockItemView.STATE_NORMAL);
        }
        invalidate();
    }

    private int blockSize() {
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Side of one square cell: the smaller inner dimension minus the gaps, split evenly.
        // Example: inner 300 x 400, gap 30, depth 3 gives (300 - 60) / 3 = 80.
        return depth == 0 ? 0 : Math.max(0, (Math.min(w, h) - gap * (depth - 1)) / depth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height the view is made square, as tall as it is wide.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
        int spec = MeasureSpec.makeMeasureSpec(blockSize(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = blockSize();
        // grid is the side of the whole block of cells, centred in the padded area; e.g. an inner
        // width of 330 with grid 300 puts the first column 15 px from the left padding.
        int grid = size * depth + gap * (depth - 1);
        int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - grid) / 2;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - grid) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            // Column is i % depth and row is i / depth, so with depth 3 the child at i = 5 goes to
            // row 1, column 2.
            int x = left + (i % depth) * (size + gap);
            int y = top + (i / depth) * (size + gap);
            getChildAt(i).layout(x, y, x + size, y + size);
        }
    }

    // 手指所在格子的编号(1 起), 不在任何格子圆内时为 0
    private int blockAt(float x, float y) {
        // Hit testing uses the circle inscribed in each cell, so a touch in the corners between
        // cells selects nothing.
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            float dx = x - (c.getLeft() + c.getRight()) / 2f, dy = y - (c.getTop() + c.getBottom()) / 2f;
            float r = c.getWidth() / 2f;
            if (dx * dx + dy * dy <= r * r) return i + 1;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch wipes the previous path and error colours before selecting.
                clear();
                touching = true;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                select(blockAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                select(blockAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A touch that crossed no cell ends without finish, so no listener call is made
                // and no mismatch is counted.
                if (!path.isEmpty()) finish();
                break;
        }
        // Redrawing on every event lets the tail follow the finger.
        invalidate();
        return true;
    }

    private void select(int id) {
        // Each cell joins the path at most once; crossing it again is ignored, and id 0 means the
        // finger is between cells.
        if (id == 0 || path.contains(id)) return;
        path.add(id);
        ((AbstractGestureLockItemView) getChildAt(id - 1)).setState(AbstractGestureLockItemView.STATE_SELECTED);
        if (listener != null) listener.onBlockSelected(id);
    }

    private void finish() {
        if (mode != 0) {
            if (listener != null) listener.onGestureEvent(false);
            return;
        }
        // A match needs the same length and the same ids in the same order, e.g. path 1,2,3
        // matches 1,2,3 while 3,2,1 does not.
        boolean matched = path.size() == correctGestures.length;
        for (int i = 0; matched && i < correctGestures.length; i++) {
            matched = path.get(i) == correctGestures[i];
        }
        if (!matched) {
            error = true;
            for (int id : path) {
                ((AbstractGestureLockItemView) getChildAt(id - 1)).setState(AbstractGestureLockItemView.STATE_ERROR);
            }
        }
        // The listener hears the result before any boundary callback.
        if (listener != null) listener.onGestureEvent(matched);
        // A match does not clear the count; with boundary 3 the third mismatch since the last
        // reset fires onUnmatchedExceedBoundary and sets the count to 0, and a boundary of 0 or
        // less fires on every mismatch.
        if (!matched && ++unmatchedCount >= unmatchedBoundary) {
            unmatchedCount = 0;
            if (listener != null) listener.onUnmatchedExceedBoundary();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the path lines lie over the cells.
        super.dispatchDraw(canvas);
        if (path.isEmpty()) return;
        // Semi-transparent red after a mismatch, blue otherwise.
        linePaint.setColor(error ? 0xAAE53935 : 0xAA3399FF);
        // Ids are 1-based, so cell id n is child n - 1.
        View c = getChildAt(path.get(0) - 1);
        float x = (c.getLeft() + c.getRight()) / 2f, y = (c.getTop() + c.getBottom()) / 2f;
        for (int i = 1; i < path.size(); i++) {
            c = getChildAt(path.get(i) - 1);
            float nx = (c.getLeft() + c.getRight()) / 2f, ny = (c.getTop() + c.getBottom()) / 2f;
            canvas.drawLine(x, y, nx, ny, linePaint);
            x = nx;
            y = ny;
        }
        if (touching) canvas.drawLine(x, y, touchX, touchY, linePaint);
    }

    /**
     * getDepth is the number of cells per side, getCorrectGestures holds 1-based ids in order,
     * getBlockGapSize is the pixels between cells, and position is 0-based in row order.
     */
    public interface GestureLockAdapter {
        int getDepth();

        int[] getCorrectGestures();

        int getUnmatchedBoundary();

        int getBlockGapSize();

        AbstractGestureLockItemView getAbstractGestureLockItemViewInstance(Context context, int position);
    }

    /**
     * onBlockSelected gets the 1-based id of each cell as it joins the path; onGestureEvent gets
     * false without any comparison when mode is not 0.
     */
    public interface OnGestureEventListener {
        void onBlockSelected(int id);

        void onGestureEvent(boolean matched);

        void onUnmatchedExceedBoundary();
    }
}
