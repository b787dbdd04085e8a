/*
 * Links GesturePasswordFragment's three view fields to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package cn.com.norronix.danyang.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;
import cn.com.norronix.widget.gesturelock.GestureLockView;

public class GesturePasswordFragment_ViewBinding implements Unbinder {
    private GesturePasswordFragment target;

    public GesturePasswordFragment_ViewBinding(GesturePasswordFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source, so the layout must contain
        // forgetPswTv, gestureLockView and promptTv.
        target.forgetPswTv = Utils.findRequiredView(source, R.id.forgetPswTv, "field 'forgetPswTv'");
        target.gestureLock = Utils.findRequiredViewAsType(source, R.id.gestureLockView, "field 'gestureLock'", GestureLockView.class);
        target.promptTv = Utils.findRequiredViewAsType(source, R.id.promptTv, "field 'promptTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GesturePasswordFragment target = this.target;
        // unbind may run only once: a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgetPswTv = null;
        target.gestureLock = null;
        target.promptTv = null;
    }
}
