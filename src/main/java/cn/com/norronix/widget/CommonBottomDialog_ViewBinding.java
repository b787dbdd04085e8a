/*
 * Binds CommonBottomDialog's wheel and its sure and cancel buttons, routing debounced clicks to
 * onSureClick and onCancelClick. unbind detaches the listeners and clears the references.
 */
package cn.com.norronix.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

import com.aigestudio.wheelpicker.WheelPicker;

public class CommonBottomDialog_ViewBinding implements Unbinder {
    private CommonBottomDialog target;

    private View sureView;
    private View cancelView;

    public CommonBottomDialog_ViewBinding(CommonBottomDialog target) {
        // Searches the decor view, so the dialog's content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CommonBottomDialog_ViewBinding(final CommonBottomDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view is not a WheelPicker,
        // and names the field in the message.
        target.wheelPicker = Utils.findRequiredViewAsType(source, R.id.wheelPicker, "field 'wheelPicker'", WheelPicker.class);
        view = Utils.findRequiredView(source, R.id.sureTv, "method 'onSureClick'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSureClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        CommonBottomDialog target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelPicker = null;

        // The listeners are removed before the references are dropped, so later taps on these
        // views do nothing.
        sureView.setOnClickListener(null);
        sureView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
