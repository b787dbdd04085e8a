// Stand-in for the WheelPicker SDK (com.aigestudio.wheelpicker): a vertical wheel drawn in code.
// Dragging scrolls it, a tap on a row moves to that row, and the listener hears each settled move.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads no XML attributes, so the text is always 18sp and five rows show, where the library takes
 * its size, row count and more from its wheel attributes. It also has no fling: a drag stops where
 * the finger lifts instead of coasting on as the library's wheel does.
 */
public class WheelPicker extends View {
    private static final int VISIBLE_ROWS = 5;
    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rowHeight, touchSlop;
    private int position, settled;
    private float offset, downY, lastY;
    private boolean dragging;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        rowHeight = (int) (paint.getTextSize() * 2.2f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List list) {
        data.clear();
        if (list != null)
            data.addAll(list);
        position = settled = Math.max(0, Math.min(position, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        this.position = settled = Math.max(0, Math.min(position, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, cy - rowHeight / 2f, getWidth(), cy - rowHeight / 2f, paint);
        canvas.drawLine(0, cy + rowHeight / 2f, getWidth(), cy + rowHeight / 2f, paint);
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = position + i;
            if (index < 0 || index >= data.size())
                continue;
            float y = cy + i * rowHeight + offset;
            float fade = Math.min(1f, Math.abs(y - cy) / (rowHeight * (VISIBLE_ROWS / 2 + 1)));
            paint.setColor(Color.argb((int) (255 * (1 - fade * 0.7f)), 0x33, 0x33, 0x33));
            canvas.drawText(String.valueOf(data.get(index)), cx, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (data.isEmpty())
            return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = e.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(e.getY() - downY) < touchSlop)
                    return true;
                dragging = true;
                offset += e.getY() - lastY;
                lastY = e.getY();
                while (offset > rowHeight / 2f && position > 0) {
                    position--;
                    offset -= rowHeight;
                }
                while (offset < -rowHeight / 2f && position < data.size() - 1) {
                    position++;
                    offset += rowHeight;
                }
                offset = Math.max(-rowHeight / 2f, Math.min(rowHeight / 2f, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    int rows = Math.round((e.getY() - getHeight() / 2f) / rowHeight);
                    position = Math.max(0, Math.min(position + rows, data.size() - 1));
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (position != settled) {
                    settled = position;
                    if (listener != null)
                        listener.onItemSelected(this, data.get(position), position);
                }
                return true;
        }
        return super.onTouchEvent(e);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
