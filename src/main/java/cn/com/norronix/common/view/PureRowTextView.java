/*
 * A text row with an optional label on the left and an optional divider along its bottom edge. The
 * label follows the same LeftLabel inset and painting as InputEditText. The divider height starts
 * at 0, so nothing is drawn until setViewDivide gives a positive height.
 */
package cn.com.norronix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.com.norronix.danyang.R;

// 信息行: 左侧可选标签(app:leftText), 文字为内容, 可选底部分割线
public class PureRowTextView extends AppCompatTextView {

    private String leftText;
    /**
     * Divider height in pixels. The default 0, or any negative value, means no divider.
     */
    private int divide;
    private final Paint dividePaint = new Paint();

    public PureRowTextView(Context context) {
        this(context, null);
    }

    public PureRowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PureRowTextView);
        leftText = a.getString(R.styleable.PureRowTextView_leftText);
        a.recycle();
        dividePaint.setColor(0xFFE5E5E5);
    }

    public void setPureText(String text) {
        setText(text);
    }

    // 底部分割线高度(px), 0 为不画
    public void setViewDivide(int divide) {
        this.divide = divide;
        // Only a redraw is needed: the divider is painted inside the existing bounds and does not
        // change the view's size.
        invalidate();
    }

    @Override
    public int getCompoundPaddingLeft() {
        return LeftLabel.paddingLeft(this, leftText, super.getCompoundPaddingLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LeftLabel.draw(this, canvas, leftText);
        // The scroll offsets pin the divider to the visible bottom edge instead of the scrolled
        // content.
        int x = getScrollX(), y = getScrollY();
        if (divide > 0) {
            // Example: with height 100 and divide 2, the bar runs from y 98 to 100 across the full
            // width. It overlays the bottom of the view rather than adding space below it.
            canvas.drawRect(x, y + getHeight() - divide, x + getWidth(), y + getHeight(), dividePaint);
        }
    }
}
