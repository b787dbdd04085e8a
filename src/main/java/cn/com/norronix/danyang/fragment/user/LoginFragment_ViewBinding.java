/*
 * Attaches LoginFragment's three input fields and its submit button from the inflated layout, and
 * detaches them on unbind. A click on the submit button calls the fragment's onSubmitClick.
 */
package cn.com.norronix.danyang.fragment.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * Holds the submit button so unbind can remove its click listener.
     */
    private View view2131296641;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        target.insureCodeEt = Utils.findRequiredViewAsType(source, R.id.insureCodeEt, "field 'insureCodeEt'", EditText.class);
        target.idCardEt = Utils.findRequiredViewAsType(source, R.id.idCardEt, "field 'idCardEt'", EditText.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
        view2131296641 = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
        // A debouncing listener is used, so rapid repeated taps collapse into one onSubmitClick
        // call.
        view2131296641.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.insureCodeEt = null;
        target.idCardEt = null;
        target.nameEt = null;

        // Removing the listener drops its reference to the fragment before the button reference
        // itself is cleared.
        view2131296641.setOnClickListener(null);
        view2131296641 = null;
    }
}
