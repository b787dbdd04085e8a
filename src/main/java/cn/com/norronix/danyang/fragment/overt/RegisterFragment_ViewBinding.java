/*
 * Binds the views of RegisterFragment and wires four click handlers: the SMS code view, the image
 * code, the agreement text and the submit button, each calling its own no-argument method on the
 * fragment. unbind clears the nine fields and all four listeners.
 */
package cn.com.norronix.danyang.fragment.overt;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.VerifyCodeView;
import cn.com.norronix.danyang.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View getVerifyCodeTvListenerView;

  private View imgCodeIvListenerView;

  private View agreementTvListenerView;

  private View submitBtnListenerView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted description if the view with that id is missing
    // or has another type.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verifyEt, "field 'verifyEt'", EditText.class);
    target.agreementCb = Utils.findRequiredViewAsType(source, R.id.agreementCb, "field 'agreementCb'", CheckBox.class);
    View view;
    // The SMS code view is both a field and a click target, so one lookup serves both: it is cast
    // to VerifyCodeView for the field and kept as a plain View for listener removal.
    view = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'getVerifyCodeClick'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
    getVerifyCodeTvListenerView = view;
    // ButterKnife's debouncing listener drops taps that follow too closely on one already being
    // handled, e.g. a double tap on the code view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCodeClick();
      }
    });
    target.passEt = Utils.findRequiredViewAsType(source, R.id.passEt, "field 'passEt'", EditText.class);
    target.pass2Et = Utils.findRequiredViewAsType(source, R.id.pass2Et, "field 'pass2Et'", EditText.class);
    target.imgCodeEt = Utils.findRequiredViewAsType(source, R.id.imgCodeEt, "field 'imgCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgCodeIv, "field 'imgCodeIv' and method 'onImgCodeClick'");
    target.imgCodeIv = Utils.castView(view, R.id.imgCodeIv, "field 'imgCodeIv'", ImageView.class);
    imgCodeIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreementTv, "field 'agreementTv' and method 'readAgreementClick'");
    target.agreementTv = Utils.castView(view, R.id.agreementTv, "field 'agreementTv'", TextView.class);
    agreementTvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readAgreementClick();
      }
    });
    // The submit button has no field in the fragment, only a click method, so it is looked up
    // without a cast and kept just for unbind.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call throw.
    this.target = null;

    target.phoneEt = null;
    target.verifyEt = null;
    target.agreementCb = null;
    target.getVerifyCodeTv = null;
    target.passEt = null;
    target.pass2Et = null;
    target.imgCodeEt = null;
    target.imgCodeIv = null;
    target.agreementTv = null;

    // Each listener is removed from the view it was set on, so the views no longer refer to the
    // fragment through the anonymous listeners.
    getVerifyCodeTvListenerView.setOnClickListener(null);
    getVerifyCodeTvListenerView = null;
    imgCodeIvListenerView.setOnClickListener(null);
    imgCodeIvListenerView = null;
    agreementTvListenerView.setOnClickListener(null);
    agreementTvListenerView = null;
    submitBtnListenerView.setOnClickListener(null);
    submitBtnListenerView = null;
  }
}
