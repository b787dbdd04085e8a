/*
 * Connects RegisterResultFragment's submit button to onSubmitClick and disconnects it in unbind;
 * no fragment fields are bound.
 */
package cn.com.norronix.danyang.fragment.service.insure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class RegisterResultFragment_ViewBinding implements Unbinder {
    private RegisterResultFragment target;

    private View viewSubmitBtn;

    @UiThread
    public RegisterResultFragment_ViewBinding(final RegisterResultFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no submitBtn; clicks in quick succession are debounced to one.
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
        viewSubmitBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterResultFragment target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
    }
}
