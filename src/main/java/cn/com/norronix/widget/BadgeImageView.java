/*
 * Image view that can draw a red dot badge at its top-left or top-right corner. The constructor
 * widens the padding on the dot's side, and at the top and bottom, to at least the dot size.
 * onDraw paints the dot over the image once enableUnRead has set the unread flag.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.com.norronix.danyang.R;

/**
 * @describe 自定义带角标的ImageView
 */
public class BadgeImageView extends AppCompatImageView {
    private Paint paint;
    private int dotSize;
    private int dotPosition;
    private boolean unRead;

    public BadgeImageView(Context context) {
        this(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BadgeImageView);
        // The dot side: 0 puts the dot on the left, and any other value (default 1) puts it on
        // the right.
        dotPosition = ta.getInt(R.styleable.BadgeImageView_dotPosition, 1);
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        // The dot size serves both as the minimum padding and as the circle's radius.
        dotSize = getResources().getDimensionPixelSize(R.dimen.commonSpacing4);
        if (dotPosition == 0) {
            setLeftDotPadding();
        } else {
            setRightDotPadding();
        }
    }

    private void setLeftDotPadding() {
        // A larger existing padding is kept. With padding 0 and a dot size of 8 px, the left, top
        // and bottom padding become 8, while the right is untouched.
        int leftPadding = getPaddingLeft() >= dotSize ? getPaddingLeft() : dotSize;
        int topPadding = getPaddingTop() >= dotSize ? getPaddingTop() : dotSize;
        int rightPadding = getPaddingRight();
        setPadding(leftPadding, topPadding, rightPadding, topPadding);
    }

    private void setRightDotPadding() {
        int rightPadding = getPaddingRight() >= dotSize ? getPaddingRight() : dotSize;
        int topPadding = getPaddingTop() >= dotSize ? getPaddingTop() : dotSize;
        int leftPadding = getPaddingLeft();
        setPadding(leftPadding, topPadding, rightPadding, topPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!unRead) return;
        float dotX;
        int dotY;
        if (dotPosition == 0) {
            // dotSize / 5 is integer division, so a dot size of 8 px shifts the centre by 1 px.
            dotX = getPaddingLeft() + dotSize / 5;
            // The intrinsic-height branch is taken only when the top padding exceeds the dot size,
            // and that branch needs a drawable to be set.
            dotY = getPaddingTop() > dotSize ? getHeight() - getDrawable().getIntrinsicHeight() +
                    dotSize / 5 : getPaddingTop() + dotSize / 5;
        } else {
            // On the right side the centre sits exactly on the inner edge of the right padding at
            // the top padding line, with no offset.
            dotX = getWidth() - getPaddingRight();
            dotY = getPaddingTop() > dotSize ? getHeight() - getDrawable().getIntrinsicHeight() :
                    getPaddingTop();
        }
        canvas.drawCircle(dotX, dotY, dotSize, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void enableUnRead(boolean val) {
        this.unRead = val;
        // invalidate schedules onDraw, so the dot appears or disappears on the next draw.
        invalidate();
    }
}
