/*
 * Looks up five required views in the settings layout and connects each one to a SettingFragment
 * method through a click listener. The gesture switch is also stored in the fragment's
 * gestureSwitchIv field, which initData reads. The views are kept in fields so that unbind can
 * remove every listener and clear the field. Calling unbind a second time throws.
 */
package cn.com.norronix.danyang.fragment.overt;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View gestureSwitchView;

  private View ssmmView;

  private View pwdView;

  private View unbindView;

  private View bindView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // One view is both the field and a click target, so it is fetched once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.gestureSwitchIv, "field 'gestureSwitchIv' and method 'onGestureSwitch'");
    target.gestureSwitchIv = Utils.castView(view, R.id.gestureSwitchIv, "field 'gestureSwitchIv'", ImageView.class);
    gestureSwitchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the gesture page
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGestureSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ssmmCtv, "method 'onSsmmClick'");
    ssmmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSsmmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pwdCtv, "method 'onUpdatePwdClick'");
    pwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePwdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unbindCtv, "method 'unbindClick'");
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unbindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bindCtv, "method 'onBindClick'");
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // target is cleared before the views, so a second call fails here and does not touch views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gestureSwitchIv = null;

    // Removing the listeners stops clicks on views that outlive the binding from calling into a
    // fragment that has been released.
    gestureSwitchView.setOnClickListener(null);
    gestureSwitchView = null;
    ssmmView.setOnClickListener(null);
    ssmmView = null;
    pwdView.setOnClickListener(null);
    pwdView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
