/*
 * Points the fragment's recyclerView field at the view with that id under the given root, and
 * nulls it on unbind. Construction throws if the view is missing or is not a RecyclerView.
 */
package cn.com.norronix.danyang.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class VerifyIdentityFragment_ViewBinding implements Unbinder {
  private VerifyIdentityFragment target;

  public VerifyIdentityFragment_ViewBinding(VerifyIdentityFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VerifyIdentityFragment target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the field is cleared, so the binding keeps no reference to the fragment.
    this.target = null;

    target.recyclerView = null;
  }
}
