/*
 * Connects NewPhoneFragment to its layout: binds the verification-code view, both text fields and
 * the submit button, sends debounced clicks on the code view to getVerifyCodeClick and on the
 * button to onSubmitClick, and clears fields and listeners in unbind.
 */
package cn.com.norronix.danyang.presenter.user.profile.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.VerifyCodeView;
import cn.com.norronix.danyang.R;

public class NewPhoneFragment_ViewBinding implements Unbinder {
  private NewPhoneFragment target;

  private View view2131296428;

  private View view2131296641;

  @UiThread
  public NewPhoneFragment_ViewBinding(final NewPhoneFragment target, View source) {
    this.target = target;

    View view;
    // The code view is looked up once and used both as a field, cast to VerifyCodeView, and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'getVerifyCodeClick'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
    // Both clickable views are kept so unbind can remove their listeners.
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCodeClick();
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verifyEt, "field 'verifyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    view2131296641 = view;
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
    NewPhoneFragment target = this.target;
    // Nulling target first makes any repeated unbind throw rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerifyCodeTv = null;
    target.phoneEt = null;
    target.verifyEt = null;

    // Removing the listeners stops these views from calling into the fragment after unbind.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
  }
}
