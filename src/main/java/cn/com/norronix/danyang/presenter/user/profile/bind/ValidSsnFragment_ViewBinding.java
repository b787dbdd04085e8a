/*
 * Binds ValidSsnFragment's three InputEditText fields and its submit button from the inflated
 * layout, routes debounced button clicks to onSubmitClick, and releases those references in
 * unbind.
 */
package cn.com.norronix.danyang.presenter.user.profile.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.InputEditText;
import cn.com.norronix.danyang.R;

public class ValidSsnFragment_ViewBinding implements Unbinder {
  private ValidSsnFragment target;

  private View view2131296641;

  @UiThread
  public ValidSsnFragment_ViewBinding(final ValidSsnFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type, so a layout mismatch fails here
    // at bind time rather than at first use.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", InputEditText.class);
    target.securityEt = Utils.findRequiredViewAsType(source, R.id.securityEt, "field 'securityEt'", InputEditText.class);
    target.cardEt = Utils.findRequiredViewAsType(source, R.id.cardEt, "field 'cardEt'", InputEditText.class);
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
    ValidSsnFragment target = this.target;
    // Target is nulled here, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.securityEt = null;
    target.cardEt = null;

    // Detaches the click listener so the button stops calling into the fragment.
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
  }
}
