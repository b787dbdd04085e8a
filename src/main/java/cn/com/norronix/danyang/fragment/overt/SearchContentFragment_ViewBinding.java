/*
 * Connects SearchContentFragment to its layout by assigning its toolbar, status view and list
 * fields from the inflated view. It also routes edits of the search text view to the fragment's
 * onSearchChanged. Calling unbind clears those fields and detaches the text listener, and it may
 * be called only once.
 */
package cn.com.norronix.danyang.fragment.overt;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;
import cn.dalnedex.android.library.widget.MultipleStatusView;

public class SearchContentFragment_ViewBinding implements Unbinder {
  private SearchContentFragment target;

  /**
   * The search view is kept so that unbind can remove the same watcher that the constructor added.
   */
  private View searchTv;

  private TextWatcher searchTvTextWatcher;

  public SearchContentFragment_ViewBinding(final SearchContentFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the layout or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.searchTv, "method 'onSearchChanged'");
    searchTv = view;
    searchTvTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only the edit that has already finished is reported, passing the whole Editable as the new
      // search text.
      @Override
      public void afterTextChanged(Editable p0) {
        target.onSearchChanged(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "onSearchChanged", 0));
      }
    };
    ((TextView) view).addTextChangedListener(searchTvTextWatcher);
  }

  @Override
  public void unbind() {
    SearchContentFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.multipleStatusView = null;
    target.recyclerView = null;

    ((TextView) searchTv).removeTextChangedListener(searchTvTextWatcher);
    searchTvTextWatcher = null;
    searchTv = null;
  }
}
