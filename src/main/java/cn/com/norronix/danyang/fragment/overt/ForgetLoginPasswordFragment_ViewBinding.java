/*
 * Binds the views of ForgetLoginPasswordFragment to its fields and wires three click targets: the
 * code text and the main button both call onClick with the tapped view, and the image code calls
 * onImgCodeClick. unbind undoes all of it.
 */
package cn.com.norronix.danyang.fragment.overt;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class ForgetLoginPasswordFragment_ViewBinding implements Unbinder {
  private ForgetLoginPasswordFragment target;

  private View tvGetCodeListenerView;

  private View btnListenerView;

  private View imgCodeIvListenerView;

  @UiThread
  public ForgetLoginPasswordFragment_ViewBinding(final ForgetLoginPasswordFragment target,
      View source) {
    this.target = target;

    // Each lookup by id fails with the quoted field description if the layout lacks the view or it
    // has another type.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    // Clickable views are kept in their own fields so unbind can remove the listener after the
    // fragment's field is nulled.
    tvGetCodeListenerView = view;
    // ButterKnife's debouncing listener drops taps that follow too closely on one already being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view lets onClick tell the button from the code text by id.
        target.onClick(p0);
      }
    });
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_passwordAgain, "field 'etPasswordAgain'", EditText.class);
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCodeIv, "field 'imgCodeIv' and method 'onImgCodeClick'");
    target.imgCodeIv = Utils.castView(view, R.id.imgCodeIv, "field 'imgCodeIv'", ImageView.class);
    imgCodeIvListenerView = view;
    // onImgCodeClick takes no view, so the tapped view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgCodeClick();
      }
    });
    target.imgCodeEt = Utils.findRequiredViewAsType(source, R.id.imgCodeEt, "field 'imgCodeEt'", EditText.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running twice.
    ForgetLoginPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.llStep1 = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.llStep2 = null;
    target.btn = null;
    target.imgCodeIv = null;
    target.imgCodeEt = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment, from the views.
    tvGetCodeListenerView.setOnClickListener(null);
    tvGetCodeListenerView = null;
    btnListenerView.setOnClickListener(null);
    btnListenerView = null;
    imgCodeIvListenerView.setOnClickListener(null);
    imgCodeIvListenerView = null;
  }
}
