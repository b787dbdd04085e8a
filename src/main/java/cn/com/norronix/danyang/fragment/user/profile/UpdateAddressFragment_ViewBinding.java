/*
 * Points the fragment's editText field at the matching view under the given root, and nulls it on
 * unbind. Construction throws if the view is absent or not an EditText.
 */
package cn.com.norronix.danyang.fragment.user.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class UpdateAddressFragment_ViewBinding implements Unbinder {
  private UpdateAddressFragment target;

  public UpdateAddressFragment_ViewBinding(UpdateAddressFragment target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    UpdateAddressFragment target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
