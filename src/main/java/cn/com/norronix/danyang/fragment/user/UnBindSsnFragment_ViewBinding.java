/*
 * Connects UnBindSsnFragment's seven view fields to the views with matching ids under the given
 * root. Clicks on the verify-code view and the image-code image are routed to getVerifyCodeClick
 * and onImgCodeClick. saveBt is only bound here, because the fragment handles its clicks with
 * RxView. unbind nulls every field and detaches both listeners; a second unbind throws because
 * target is already null.
 */
package cn.com.norronix.danyang.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.VerifyCodeView;
import cn.com.norronix.danyang.R;

public class UnBindSsnFragment_ViewBinding implements Unbinder {
  private UnBindSsnFragment target;

  /**
   * The clickable views are kept apart from the fragment's fields so unbind can still reach them
   * after those fields are nulled.
   */
  private View getVerifyCodeTvClickView;

  private View imgCodeIvClickView;

  @UiThread
  public UnBindSsnFragment_ViewBinding(UnBindSsnFragment target, View source) {
    this.target = target;

    View view;
    target.cardTv = Utils.findRequiredViewAsType(source, R.id.cardTv, "field 'cardTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verifyEt, "field 'verifyEt'", EditText.class);
    target.saveBt = Utils.findRequiredViewAsType(source, R.id.saveBt, "field 'saveBt'", Button.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both.
    view = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'getVerifyCodeClick'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
    getVerifyCodeTvClickView = view;
    // Debounced, so a rapid second tap is dropped while the first is handled. This keeps
    // getVerifyCodeClick from sending two code requests or restarting the countdown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCodeClick();
      }
    });
    target.imgCodeEt = Utils.findRequiredViewAsType(source, R.id.imgCodeEt, "field 'imgCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgCodeIv, "field 'imgCodeIv' and method 'onImgCodeClick'");
    target.imgCodeIv = Utils.castView(view, R.id.imgCodeIv, "field 'imgCodeIv'", ImageView.class);
    imgCodeIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgCodeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBindSsnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTv = null;
    target.phoneTv = null;
    target.verifyEt = null;
    target.saveBt = null;
    target.getVerifyCodeTv = null;
    target.imgCodeEt = null;
    target.imgCodeIv = null;

    // Listeners are removed before the view references are dropped, so neither view keeps the
    // fragment reachable.
    getVerifyCodeTvClickView.setOnClickListener(null);
    getVerifyCodeTvClickView = null;
    imgCodeIvClickView.setOnClickListener(null);
    imgCodeIvClickView = null;
  }
}
