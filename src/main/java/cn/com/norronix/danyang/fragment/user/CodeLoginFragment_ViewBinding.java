/*
 * Binds CodeLoginFragment's two input fields and sends taps on registerTv, forgetpwdTv, submitBtn
 * and alipayIv to their handlers. Each clickable view is kept in its own field so unbind can
 * detach its listener. The constructor binds everything at once, and unbind undoes it and throws
 * on a second call.
 */
package cn.com.norronix.danyang.fragment.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class CodeLoginFragment_ViewBinding implements Unbinder {
  private CodeLoginFragment target;

  /**
   * These four fields exist only so unbind can remove the click listeners, and the fragment never
   * reads them.
   */
  private View registerTvView;

  private View forgetpwdTvView;

  private View alipayIvView;

  private View submitBtnView;

  public CodeLoginFragment_ViewBinding(final CodeLoginFragment target, View source) {
    this.target = target;

    View view;
    // Both views must be present and be EditTexts, or binding throws before any handler is wired.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verifyEt, "field 'verifyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registerTv, "method 'onRegisterClick'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetpwdTv, "method 'forgetPwdClick'");
    forgetpwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap on submit does not call
    // onSubmitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.alipayIv, "method 'onAlipayLoginClick'");
    alipayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlipayLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    CodeLoginFragment target = this.target;
    // target is read and nulled first, so a repeat unbind fails at once instead of clearing the
    // views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.verifyEt = null;

    // Each listener is removed before its field is nulled, which leaves no tap able to reach the
    // unbound fragment.
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    forgetpwdTvView.setOnClickListener(null);
    forgetpwdTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    alipayIvView.setOnClickListener(null);
    alipayIvView = null;
  }
}
