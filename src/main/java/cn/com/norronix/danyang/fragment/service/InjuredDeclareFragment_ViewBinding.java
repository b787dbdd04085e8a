/*
 * Binds the injury-report layout to InjuredDeclareFragment. The constructor looks up each required
 * view by id and assigns it to the fragment's fields. It also attaches debouncing click listeners
 * that call the fragment's handlers for the project field, the time field, both photo views and
 * the submit button. It keeps its own references to those clicked views so that unbind can remove
 * their listeners. unbind clears the fragment's fields and may run only once.
 */
package cn.com.norronix.danyang.fragment.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.InputEditText;
import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.widget.FileUploadRecyclerView;
import cn.dalnedex.android.library.widget.MultipleStatusView;

public class InjuredDeclareFragment_ViewBinding implements Unbinder {
  private InjuredDeclareFragment target;

  /**
   * Each of these fields holds a view whose click listener is set in the constructor; they are
   * kept only so unbind can remove those listeners.
   */
  private View view2131296747;

  private View view2131296615;

  private View view2131296545;

  private View view2131296546;

  private View view2131296641;

  /**
   * Utils.findRequiredView fails when an id is missing from source, so the layout must contain
   * every id used here. The description strings name the field or method for that failure's
   * message.
   */
  public InjuredDeclareFragment_ViewBinding(final InjuredDeclareFragment target, View source) {
    this.target = target;

    View view;
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.cl2Rv = Utils.findRequiredViewAsType(source, R.id.cl2Rv, "field 'cl2Rv'", FileUploadRecyclerView.class);
    target.cl3Rv = Utils.findRequiredViewAsType(source, R.id.cl3Rv, "field 'cl3Rv'", FileUploadRecyclerView.class);
    target.cl4Rv = Utils.findRequiredViewAsType(source, R.id.cl4Rv, "field 'cl4Rv'", FileUploadRecyclerView.class);
    // xmmcEt is both a bound field and a click target, so it is found once as a plain View, then
    // cast and given the listener.
    view = Utils.findRequiredView(source, R.id.xmmcEt, "field 'xmmcEt' and method 'onXmmcClick'");
    target.xmmcEt = Utils.castView(view, R.id.xmmcEt, "field 'xmmcEt'", InputEditText.class);
    view2131296747 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a rapid
    // double tap runs onXmmcClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXmmcClick();
      }
    });
    target.jzdwEt = Utils.findRequiredViewAsType(source, R.id.jzdwEt, "field 'jzdwEt'", InputEditText.class);
    target.sgddEt = Utils.findRequiredViewAsType(source, R.id.sgddEt, "field 'sgddEt'", InputEditText.class);
    view = Utils.findRequiredView(source, R.id.sgsjEt, "field 'sgsjEt' and method 'onSgsjClick'");
    target.sgsjEt = Utils.castView(view, R.id.sgsjEt, "field 'sgsjEt'", InputEditText.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSgsjClick();
      }
    });
    target.sszgxmEt = Utils.findRequiredViewAsType(source, R.id.sszgxmEt, "field 'sszgxmEt'", InputEditText.class);
    target.sgmsEt = Utils.findRequiredViewAsType(source, R.id.sgmsEt, "field 'sgmsEt'", EditText.class);
    target.barTv = Utils.findRequiredViewAsType(source, R.id.barTv, "field 'barTv'", PureRowTextView.class);
    target.barphTv = Utils.findRequiredViewAsType(source, R.id.barphTv, "field 'barphTv'", PureRowTextView.class);
    // pic1Iv and pic2Iv get listeners here but are bound to fields only through picTvs below. Both
    // pass the clicked view, so onPicClick can tell which photo was tapped.
    view = Utils.findRequiredView(source, R.id.pic1Iv, "method 'onPicClick'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic2Iv, "method 'onPicClick'");
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // The array order fixes the indexes onPicClick uses: pic1Iv is at 0 and pic2Iv at 1.
    target.picTvs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.pic1Iv, "field 'picTvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic2Iv, "field 'picTvs'", ImageView.class));
  }

  @Override
  public void unbind() {
    InjuredDeclareFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.cl2Rv = null;
    target.cl3Rv = null;
    target.cl4Rv = null;
    target.xmmcEt = null;
    target.jzdwEt = null;
    target.sgddEt = null;
    target.sgsjEt = null;
    target.sszgxmEt = null;
    target.sgmsEt = null;
    target.barTv = null;
    target.barphTv = null;
    target.picTvs = null;

    // The listeners are removed from the kept views, so those views no longer reference the
    // fragment through the anonymous listener classes.
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
  }
}
