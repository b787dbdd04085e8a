/*
 * Moves its text right to make room for an optional label and paints that label into the gap. The
 * label comes once from the leftText attribute. Both the width and the painting are delegated to
 * LeftLabel: getCompoundPaddingLeft widens the left inset that text and cursor use, and onDraw
 * paints the label after the normal text.
 */
package cn.com.norronix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import cn.com.norronix.danyang.R;

// 左侧带标签(app:leftText)的输入框, 标签画在文字左边的留白里
public class InputEditText extends AppCompatEditText {

    private String leftText;

    public InputEditText(Context context) {
        // With no attributes, leftText stays null, so there is no label and no added padding.
        this(context, null);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputEditText);
        leftText = a.getString(R.styleable.InputEditText_leftText);
        a.recycle();
    }

    public String getLeftText() {
        return leftText;
    }

    @Override
    public int getCompoundPaddingLeft() {
        // The padding from the theme or layout is kept and the label width is added on top of it.
        return LeftLabel.paddingLeft(this, leftText, super.getCompoundPaddingLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LeftLabel.draw(this, canvas, leftText);
    }
}
