/*
 * Binds RsWebActivity's webLl field to the R.id.webLl view, found in the window's decor view or in
 * a given root, and clears the field again on unbind.
 */
package cn.com.norronix.danyang.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class RsWebActivity_ViewBinding implements Unbinder {
  private RsWebActivity target;

  public RsWebActivity_ViewBinding(RsWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RsWebActivity_ViewBinding(RsWebActivity target, View source) {
    this.target = target;

    target.webLl = Utils.findRequiredViewAsType(source, R.id.webLl, "field 'webLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RsWebActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLl = null;
  }
}
