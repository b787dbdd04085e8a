/*
 * Connects RegisterSelectFragment to its layout by storing the MultipleStatusView in the fragment
 * and sending taps on townTv and seekTv to onTownClick and onSeekClick. The constructor does all
 * the binding, and unbind reverses it once.
 */
package cn.com.norronix.danyang.fragment.service.insure;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;
import cn.dalnedex.android.library.widget.MultipleStatusView;

public class RegisterSelectFragment_ViewBinding implements Unbinder {
  private RegisterSelectFragment target;

  /**
   * Kept only so unbind can remove the click listener from townTv, and view2131297042 does the
   * same for seekTv.
   */
  private View view2131297134;

  private View view2131297042;

  public RegisterSelectFragment_ViewBinding(final RegisterSelectFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing from the layout, so
    // a wrong layout fails at bind time rather than on a tap.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.townTv, "method 'onTownClick'");
    view2131297134 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not start two
    // loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTownClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.seekTv, "method 'onSeekClick'");
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeekClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSelectFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;

    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
  }
}
