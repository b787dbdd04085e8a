/*
 * Wires BindInfoFragment's views: finds phoneTv and the submit button in the inflated layout,
 * routes debounced button clicks to onSubmitClick, and undoes all of it in unbind.
 */
package cn.com.norronix.danyang.presenter.user.profile.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class BindInfoFragment_ViewBinding implements Unbinder {
  private BindInfoFragment target;

  /**
   * Held so unbind can detach the click listener from the submit button.
   */
  private View view2131296641;

  @UiThread
  public BindInfoFragment_ViewBinding(final BindInfoFragment target, View source) {
    this.target = target;

    View view;
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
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
    BindInfoFragment target = this.target;
    // Since target is nulled on the first call, a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;

    view2131296641.setOnClickListener(null);
    view2131296641 = null;
  }
}
