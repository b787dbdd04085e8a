/*
 * Binds InsureInputFragment's views and click handlers to its layout and removes them in unbind.
 * The cbxzTv and ssxzTv rows are each stored as fields and also made clickable, and the submit
 * button calls onSubmitClick. Each of the three images fills picTvs and also forwards its own view
 * to onPicClick, so the fragment can tell them apart by id. Every clickable view is kept in a
 * field so unbind can detach its listener.
 */
package cn.com.norronix.danyang.fragment.service.insure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.InputEditText;
import cn.com.norronix.danyang.R;
import cn.com.norronix.widget.MePanel;

public class InsureInputFragment_ViewBinding implements Unbinder {
    private InsureInputFragment target;

    /**
     * One field per clickable view, kept only so unbind can remove its listener.
     */
    private View viewCbxzTv;
    private View viewSsxzTv;
    private View viewSubmitBtn;
    private View viewPic1Iv;
    private View viewPic2Iv;
    private View viewPic3Iv;

    @UiThread
    public InsureInputFragment_ViewBinding(final InsureInputFragment target, View source) {
        this.target = target;

        View view;
        target.mePanel = Utils.findRequiredViewAsType(source, R.id.mePanel, "field 'mePanel'", MePanel.class);
        // The same view serves as a field and as a click target, so it is looked up once and then
        // cast; castView throws if it is not an InputEditText.
        view = Utils.findRequiredView(source, R.id.cbxzTv, "field 'cbxzTv' and method 'onCbxzClick'");
        target.cbxzTv = Utils.castView(view, R.id.cbxzTv, "field 'cbxzTv'", InputEditText.class);
        viewCbxzTv = view;
        // Debouncing drops a click that follows another at once, so a fast double tap opens one
        // dialog or sends one submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCbxzClick();
            }
        });
        target.jfbzTv = Utils.findRequiredViewAsType(source, R.id.jfbzTv, "field 'jfbzTv'", InputEditText.class);
        target.yhzhTv = Utils.findRequiredViewAsType(source, R.id.yhzhTv, "field 'yhzhTv'", InputEditText.class);
        view = Utils.findRequiredView(source, R.id.ssxzTv, "field 'ssxzTv' and method 'onSsxzClick'");
        target.ssxzTv = Utils.castView(view, R.id.ssxzTv, "field 'ssxzTv'", InputEditText.class);
        viewSsxzTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSsxzClick();
            }
        });
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", InputEditText.class);
        target.promptTv = Utils.findRequiredViewAsType(source, R.id.promptTv, "field 'promptTv'", TextView.class);
        // The submit button is not stored on the fragment, only here for unbind.
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
        viewSubmitBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pic1Iv, "method 'onPicClick'");
        viewPic1Iv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because onPicClick picks the image slot and the
                // form field from its id.
                target.onPicClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pic2Iv, "method 'onPicClick'");
        viewPic2Iv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPicClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pic3Iv, "method 'onPicClick'");
        viewPic3Iv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPicClick(p0);
            }
        });
        // The order here sets picTvs indexes 0, 1 and 2 to pic1Iv, pic2Iv and pic3Iv, the same
        // views that got click listeners above.
        target.picTvs = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.pic1Iv, "field 'picTvs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.pic2Iv, "field 'picTvs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.pic3Iv, "field 'picTvs'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        InsureInputFragment target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from referencing views after they are destroyed.
        target.mePanel = null;
        target.cbxzTv = null;
        target.jfbzTv = null;
        target.yhzhTv = null;
        target.ssxzTv = null;
        target.phoneTv = null;
        target.promptTv = null;
        target.picTvs = null;

        // Detaching each listener drops the anonymous classes' references to the fragment.
        viewCbxzTv.setOnClickListener(null);
        viewCbxzTv = null;
        viewSsxzTv.setOnClickListener(null);
        viewSsxzTv = null;
        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
        viewPic1Iv.setOnClickListener(null);
        viewPic1Iv = null;
        viewPic2Iv.setOnClickListener(null);
        viewPic2Iv = null;
        viewPic3Iv.setOnClickListener(null);
        viewPic3Iv = null;
    }
}
