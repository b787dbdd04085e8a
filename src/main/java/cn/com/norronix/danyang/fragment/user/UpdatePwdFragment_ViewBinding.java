/*
 * Connects UpdatePwdFragment to its layout. The constructor looks up three password EditTexts and
 * the save button inside source, stores them in the fragment's fields and routes button clicks to
 * onSaveClick, and unbind reverses all of it. The constructor needs a source view that contains
 * every one of these ids.
 */
package cn.com.norronix.danyang.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class UpdatePwdFragment_ViewBinding implements Unbinder {
  private UpdatePwdFragment target;

  private View view2131296579;

  @UiThread
  public UpdatePwdFragment_ViewBinding(final UpdatePwdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or has another type, so a layout missing
    // any of these ids fails here rather than later.
    target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.oldPwdEt, "field 'oldPwdEt'", EditText.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.newPwdEt, "field 'newPwdEt'", EditText.class);
    target.confirmEt = Utils.findRequiredViewAsType(source, R.id.confirmPwdEt, "field 'confirmEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.saveBt, "method 'onSaveClick'");
    // The button is kept so that unbind can detach its listener.
    view2131296579 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap does not call onSaveClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdFragment target = this.target;
    // target is cleared before anything else, so a second unbind call throws here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdEt = null;
    target.newPwdEt = null;
    target.confirmEt = null;

    view2131296579.setOnClickListener(null);
    view2131296579 = null;
  }
}
