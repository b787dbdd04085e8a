/*
 * Draws a cell as a ring that is grey, blue or red by state, adding a filled dot one third of the
 * ring's radius while the cell is selected or in error.
 */
package cn.com.norronix.widget.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

// 圆环格子: 普通灰色, 选中蓝色带实心点, 错误红色带实心点
public class PasswordLockView extends AbstractGestureLockItemView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordLockView(Context context) {
        super(context);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The stroke width is taken off the radius so the ring stays inside the view; e.g. a 60 px
        // view with a 6 px stroke gives r = 24.
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        paint.setColor(state == STATE_ERROR ? 0xFFE53935 : state == STATE_SELECTED ? 0xFF3399FF : 0xFFBBBBBB);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        if (state != STATE_NORMAL) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r / 3, paint);
        }
    }
}
