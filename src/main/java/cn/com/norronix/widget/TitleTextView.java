/*
 * A section title text view that paints a white background, its text, a vertical accent bar beside
 * the text and a full-width bottom line. The constructor widens the left padding so the text
 * starts past the bar.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.com.norronix.danyang.R;

public class TitleTextView extends AppCompatTextView {

    private Paint paint;
    private Paint bottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect textBound;

    public TitleTextView(Context context) {
        this(context, null);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomLinePaint.setColor(getResources().getColor(R.color.list_line_deep));

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        paint.setStrokeWidth(getResources().getDimension(R.dimen.commonSpacing2));

        setPadding(getResources().getDimensionPixelSize(R.dimen.commonSpacing22), getPaddingTop()
                , getPaddingRight(), getPaddingBottom());

        textBound = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
        // The bounds of the whole text, measured as one line, set the bar's height.
        getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), textBound);
        // Integer maths centres the bar vertically. A view height of 100 and a text height of 40
        // give a bar from y 30 to y 70, drawn at x bothSideSpacing.
        canvas.drawLine(getResources().getDimension(R.dimen.bothSideSpacing), (getMeasuredHeight() - textBound.height()) / 2,
                getResources().getDimension(R.dimen.bothSideSpacing), getMeasuredHeight() / 2 + textBound.height() / 2,
                paint);
        //bottom line
        canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), bottomLinePaint);
    }
}
