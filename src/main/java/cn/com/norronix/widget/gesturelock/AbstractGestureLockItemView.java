/*
 * One cell of the gesture grid: subclasses draw from state, which holds one of the three STATE_
 * constants, and setState redraws only when the value really changes.
 */
package cn.com.norronix.widget.gesturelock;

import android.content.Context;
import android.view.View;

// 手势密码的单个格子, 子类按 state 绘制
public abstract class AbstractGestureLockItemView extends View {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_ERROR = 2;

    protected int state = STATE_NORMAL;

    public AbstractGestureLockItemView(Context context) {
        super(context);
    }

    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            invalidate();
        }
    }
}
