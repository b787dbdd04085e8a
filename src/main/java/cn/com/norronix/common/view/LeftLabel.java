/*
 * Gives a TextView room for a label and paints it there. paddingLeft adds the label's width plus a
 * 12dp gap to the existing left inset, and draw paints the label at the view's plain left padding,
 * so the text starts past the label. A null label leaves both the inset and the canvas untouched.
 */
package cn.com.norronix.common.view;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.widget.TextView;

// 画在文字左边留白里的标签(app:leftText), 供 InputEditText 与 PureRowTextView 共用
final class LeftLabel {
    private LeftLabel() {
    }

    static int paddingLeft(TextView view, String label, int left) {
        if (label == null) return left;
        // Example: a 40px label at density 2 gives left + 40 + 24. The two casts truncate
        // separately.
        return left + (int) view.getPaint().measureText(label) + (int) (12 * view.getResources().getDisplayMetrics().density);
    }

    static void draw(TextView view, Canvas canvas, String label) {
        if (label == null) return;
        // A copy, so changing the color does not touch the paint the view draws its own text with.
        TextPaint paint = new TextPaint(view.getPaint());
        paint.setColor(view.getCurrentTextColor());
        // Adding the scroll offsets keeps the label pinned in place while the text scrolls, and
        // the baseline lines it up with the first text line.
        canvas.drawText(label, view.getScrollX() + view.getPaddingLeft(), view.getScrollY() + view.getBaseline(), paint);
    }
}
