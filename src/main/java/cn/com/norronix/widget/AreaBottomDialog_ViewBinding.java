/*
 * Binds AreaBottomDialog's three wheels and its sure and cancel buttons to the dialog, routing
 * clicks to onSureClick and onCancelClick; unbind reverses this. Views with these ids must exist,
 * or construction throws.
 */
package cn.com.norronix.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

import com.aigestudio.wheelpicker.WheelPicker;

public class AreaBottomDialog_ViewBinding implements Unbinder {
    private AreaBottomDialog target;

    private View sureView;
    private View cancelView;

    public AreaBottomDialog_ViewBinding(AreaBottomDialog target) {
        // Looks the views up in the decor view, so the dialog's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AreaBottomDialog_ViewBinding(final AreaBottomDialog target, View source) {
        this.target = target;

        View view;
        target.wheelPicker = Utils.findRequiredViewAsType(source, R.id.wheelPicker, "field 'wheelPicker'", WheelPicker.class);
        target.wheelPicker2 = Utils.findRequiredViewAsType(source, R.id.wheelPicker2, "field 'wheelPicker2'", WheelPicker.class);
        target.wheelPicker3 = Utils.findRequiredViewAsType(source, R.id.wheelPicker3, "field 'wheelPicker3'", WheelPicker.class);
        view = Utils.findRequiredView(source, R.id.sureTv, "method 'onSureClick'");
        sureView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // processed, so a fast double tap reports only once.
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
        AreaBottomDialog target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelPicker = null;
        target.wheelPicker2 = null;
        target.wheelPicker3 = null;

        // Detaching the listeners stops later clicks from reaching the dialog after unbind.
        sureView.setOnClickListener(null);
        sureView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
