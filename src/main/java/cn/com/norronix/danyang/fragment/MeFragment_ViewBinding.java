/*
 * Binds MeFragment's views from the inflated layout and forwards clicks on six rows to its click
 * methods. The constructor looks up each id in source, stores three of the views in the fragment's
 * fields and sets a debounced click listener on all six. It keeps each clicked view so that unbind
 * can remove its listener later. unbind clears the fragment fields and listeners and may run only
 * once.
 */
package cn.com.norronix.danyang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.danyang.R;
import cn.com.norronix.widget.MePanel;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private MeFragment target;

  private View loginOutCtvView;

  private View versionCtvView;

  private View infoCtvView;

  private View settingCtvView;

  private View onlinePhoneCtvView;

  private View aboutUsCtvView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw when the id is missing from source, and the
    // quoted text names the field or method in that error.
    target.mePanel = Utils.findRequiredViewAsType(source, R.id.mePanel, "field 'mePanel'", MePanel.class);
    view = Utils.findRequiredView(source, R.id.loginOutCtv, "field 'loginOutCtv' and method 'onLoginOutClick'");
    target.loginOutCtv = view;
    loginOutCtvView = view;
    // DebouncingOnClickListener ignores a click that follows another before its reset is posted on
    // the main thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginOutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.versionCtv, "field 'versionCtv' and method 'onVersionClick'");
    // versionCtv gets the same view cast to PureRowTextView, and the cast fails if the layout uses
    // another type.
    target.versionCtv = Utils.castView(view, R.id.versionCtv, "field 'versionCtv'", PureRowTextView.class);
    versionCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersionClick();
      }
    });
    // Rows bound only for clicks have no fragment field; their views are kept here only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.infoCtv, "method 'onInfoClick'");
    infoCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settingCtv, "method 'onSettingClick'");
    settingCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.onlinePhoneCtv, "method 'onOnlinePhoneClick'");
    onlinePhoneCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnlinePhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUsCtv, "method 'onAboutUsClick'");
    aboutUsCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mePanel = null;
    target.loginOutCtv = null;
    target.versionCtv = null;

    // Listeners are removed so the views no longer reach the fragment after unbinding.
    loginOutCtvView.setOnClickListener(null);
    loginOutCtvView = null;
    versionCtvView.setOnClickListener(null);
    versionCtvView = null;
    infoCtvView.setOnClickListener(null);
    infoCtvView = null;
    settingCtvView.setOnClickListener(null);
    settingCtvView = null;
    onlinePhoneCtvView.setOnClickListener(null);
    onlinePhoneCtvView = null;
    aboutUsCtvView.setOnClickListener(null);
    aboutUsCtvView = null;
  }
}
