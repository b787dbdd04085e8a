/*
 * Binds contentTv and sends taps on backBt to onBackClick. unbind clears both and throws if it is
 * called a second time.
 */
package cn.com.norronix.danyang.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class BindSsnSuccessFragment_ViewBinding implements Unbinder {
  private BindSsnSuccessFragment target;

  /**
   * Kept only so unbind can remove backBt's click listener.
   */
  private View view2131296401;

  public BindSsnSuccessFragment_ViewBinding(final BindSsnSuccessFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks contentTv or backBt, so a missing id fails here rather than
    // later.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backBt, "method 'onBackClick'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindSsnSuccessFragment target = this.target;
    // Nulling target first makes any repeat unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;

    view2131296401.setOnClickListener(null);
    view2131296401 = null;
  }
}
