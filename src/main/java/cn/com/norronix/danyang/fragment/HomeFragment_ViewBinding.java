/*
 * Binds HomeFragment's recyclerView field and the search text's click handler from a root view,
 * and undoes both in unbind. A second unbind call throws IllegalStateException because the target
 * has already been cleared.
 */
package cn.com.norronix.danyang.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View searchTvView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing or the view has another type. The description string
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.searchTv, "method 'onSearchClick'");
    searchTvView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap does not
    // call onSearchClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used. Nulling the field and the listener
    // afterwards releases the fragment and its views.
    this.target = null;

    target.recyclerView = null;

    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
