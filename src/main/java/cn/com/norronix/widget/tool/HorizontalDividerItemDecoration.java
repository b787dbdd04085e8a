/*
 * Reserves size pixels below each item except the last one in the adapter, and paints a bar of the
 * chosen colour into that space. Builder collects the colour, side margins and thickness, with
 * defaults of a light grey 1 px line and no margins. build copies these values into the
 * decoration's final fields.
 */
package cn.com.norronix.widget.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// 纵向列表条目之间的横向分割线
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int leftMargin, rightMargin, size;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
        size = builder.size;
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares with the adapter's item count rather than the visible children, so the last
        // item on screen still gets a divider unless it is the last item of the data.
        return parent.getChildAdapterPosition(view) >= state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent, state) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The margins pull the line in from the parent's padding on each side.
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) continue;
            // Adding translationY keeps the line attached to its item while the item animates.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color = 0xFFDDDDDD;
        private int leftMargin, rightMargin;
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder margin(int left, int right) {
            leftMargin = left;
            rightMargin = right;
            return this;
        }

        public Builder colorResId(int colorResId) {
            color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
