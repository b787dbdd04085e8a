/*
 * A text button that runs a one-minute countdown. start disables clicks, dims the colors and
 * rewrites the text on each tick. revert cancels the timer and restores the clickability, the
 * label and the colors captured at construction. revert runs when the timer finishes, when the
 * owner calls it, or on detach while a timer is running. Because start cancels any earlier timer
 * first, at most one timer drives the text at a time.
 */
package cn.com.norronix.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

// 获取验证码按钮: start() 开始 60 秒倒计时, 期间不可点击; revert() 取消并恢复
public class VerifyCodeView extends AppCompatTextView {

    private static final String TEXT = "获取验证码";

    /**
     * Non-null only while a countdown runs; cancel resets it so onDetachedFromWindow can tell.
     */
    private CountDownTimer timer;
    private final ColorStateList textColors;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) setText(TEXT);
        // Captured after super has applied any XML text color, so revert restores exactly that and
        // start dims from it.
        textColors = getTextColors();
    }

    public void start() {
        // A second start restarts from 60 instead of leaving two timers both writing the text.
        cancel();
        setClickable(false);
        // withAlpha sets 0x88 (136 of 255, about half) as the alpha of every state color.
        setTextColor(textColors.withAlpha(0x88));
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors: 59999 ms left reads 59.
                setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                revert();
            }
        }.start();
    }

    public void revert() {
        cancel();
        setClickable(true);
        setText(TEXT);
        setTextColor(textColors);
    }

    /**
     * Stops only the timer. Text, colors and clickability stay as they are until revert.
     */
    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the callbacks from updating a view that is leaving the window, and leaves it in
        // its idle state.
        if (timer != null) revert();
        super.onDetachedFromWindow();
    }
}
