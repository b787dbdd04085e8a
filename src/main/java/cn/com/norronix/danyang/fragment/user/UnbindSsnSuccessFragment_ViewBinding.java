/*
 * Binds contentTv and tv1 of UnbindSsnSuccessFragment and forwards clicks on the backBt view to
 * onBackClick. unbind clears the fields and the listener, and it can run only once.
 */
package cn.com.norronix.danyang.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class UnbindSsnSuccessFragment_ViewBinding implements Unbinder {
  private UnbindSsnSuccessFragment target;

  private View backBtClickView;

  @UiThread
  public UnbindSsnSuccessFragment_ViewBinding(UnbindSsnSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // The fragment has no backBt field, so the view is found only to attach the listener, and its
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.backBt, "method 'onBackClick'");
    backBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindSsnSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.tv1 = null;

    // Removing the listener ends the anonymous class's hold on the fragment before the view
    // reference is released.
    backBtClickView.setOnClickListener(null);
    backBtClickView = null;
  }
}
