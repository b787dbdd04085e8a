/*
 * Binds ConfigRegisterFragment's fields to views in its layout and wires the submit button, then
 * undoes all of it in unbind. The constructor must run after the layout is inflated, because each
 * lookup requires its id to be present. unbind may be called only once.
 */
package cn.com.norronix.danyang.fragment.service.insure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.danyang.R;

public class ConfigRegisterFragment_ViewBinding implements Unbinder {
    private ConfigRegisterFragment target;

    private View viewSubmitBtn;

    @UiThread
    public ConfigRegisterFragment_ViewBinding(final ConfigRegisterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a PureRowTextView.
        target.cbrTv = Utils.findRequiredViewAsType(source, R.id.cbrTv, "field 'cbrTv'", PureRowTextView.class);
        target.lyTv = Utils.findRequiredViewAsType(source, R.id.lyTv, "field 'lyTv'", PureRowTextView.class);
        target.cbxzTv = Utils.findRequiredViewAsType(source, R.id.cbxzTv, "field 'cbxzTv'", PureRowTextView.class);
        target.jfbzTv = Utils.findRequiredViewAsType(source, R.id.jfbzTv, "field 'jfbzTv'", PureRowTextView.class);
        target.yhzhTv = Utils.findRequiredViewAsType(source, R.id.yhzhTv, "field 'yhzhTv'", PureRowTextView.class);
        target.ssxzTv = Utils.findRequiredViewAsType(source, R.id.ssxzTv, "field 'ssxzTv'", PureRowTextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", PureRowTextView.class);
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
        viewSubmitBtn = view;
        // DebouncingOnClickListener drops a click that comes right after another one, so a double
        // tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        // The array order fixes the image indexes the fragment uses: pic1Iv, pic2Iv, pic3Iv.
        target.picTvs = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.pic1Iv, "field 'picTvs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.pic2Iv, "field 'picTvs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.pic3Iv, "field 'picTvs'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigRegisterFragment target = this.target;
        // A second unbind fails here, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding on to destroyed views.
        target.cbrTv = null;
        target.lyTv = null;
        target.cbxzTv = null;
        target.jfbzTv = null;
        target.yhzhTv = null;
        target.ssxzTv = null;
        target.phoneTv = null;
        target.picTvs = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
    }
}
