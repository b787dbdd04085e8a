/*
 * Connects ProfileFragment's six view fields to the views with matching ids under the given root.
 * Clicks on the phone and address rows are routed to onPhoneClick and onAddressClick. The
 * constructor needs the inflated root as source. unbind reverses the work, nulling the fields and
 * removing both click listeners, and it can run only once.
 */
package cn.com.norronix.danyang.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.danyang.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * The clickable views are kept apart from the fragment's fields so unbind can still reach them
   * to detach their listeners.
   */
  private View phoneClickView;

  private View addressClickView;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.avatarTv = Utils.findRequiredViewAsType(source, R.id.avatarTv, "field 'avatarTv'", TextView.class);
    target.sbbmCtv = Utils.findRequiredViewAsType(source, R.id.sbbmCtv, "field 'sbbmCtv'", PureRowTextView.class);
    target.birthdayCtv = Utils.findRequiredViewAsType(source, R.id.birthdayCtv, "field 'birthdayCtv'", PureRowTextView.class);
    target.nameCtv = Utils.findRequiredViewAsType(source, R.id.nameCtv, "field 'nameCtv'", PureRowTextView.class);
    // Found once as a plain View and then cast, so one reference serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.phoneCtv, "field 'phoneCtv' and method 'onPhoneClick'");
    target.phoneCtv = Utils.castView(view, R.id.phoneCtv, "field 'phoneCtv'", PureRowTextView.class);
    phoneClickView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a double tap opens the route once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressCtv, "field 'addressCtv' and method 'onAddressClick'");
    target.addressCtv = Utils.castView(view, R.id.addressCtv, "field 'addressCtv'", PureRowTextView.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarTv = null;
    target.sbbmCtv = null;
    target.birthdayCtv = null;
    target.nameCtv = null;
    target.phoneCtv = null;
    target.addressCtv = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // fragment through the anonymous listeners.
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
  }
}
