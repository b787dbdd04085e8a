/*
 * Binds BindSsnFragment's four views and sends taps on typeTv to onTypeClick and taps on submitBtn
 * to onSubmitClick. The constructor sets every field, and unbind clears them and the listeners,
 * throwing if it is called twice.
 */
package cn.com.norronix.danyang.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class BindSsnFragment_ViewBinding implements Unbinder {
  private BindSsnFragment target;

  /**
   * Holds the typeTv view so unbind can clear its listener, and view2131296316 does the same for
   * submitBtn.
   */
  private View view2131296524;

  private View view2131296316;

  public BindSsnFragment_ViewBinding(final BindSsnFragment target, View source) {
    this.target = target;

    View view;
    // typeTv is both a field and a click target, so the view is looked up once and castView then
    // checks that it is a TextView, throwing if it is not.
    view = Utils.findRequiredView(source, R.id.typeTv, "field 'typeTv' and method 'onTypeClick'");
    target.typeTv = Utils.castView(view, R.id.typeTv, "field 'typeTv'", TextView.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
    // Each of these lookups throws if the layout lacks the id or the view has another type, so a
    // mismatched layout fails here rather than in onSubmitClick.
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.accountTv, "field 'accountTv'", TextView.class);
    target.bankCardEt = Utils.findRequiredViewAsType(source, R.id.bankCardEt, "field 'bankCardEt'", EditText.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.accountEt, "field 'accountEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindSsnFragment target = this.target;
    // target is nulled before the fields are cleared, so any later unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.accountTv = null;
    target.bankCardEt = null;
    target.accountEt = null;

    // Removing the listeners stops a tap that arrives after unbind from reaching a fragment whose
    // fields are now null.
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
