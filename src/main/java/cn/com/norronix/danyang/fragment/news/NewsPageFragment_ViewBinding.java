/*
 * Binds the status view and the load-more list of NewsPageFragment to its fields, looking each up
 * by id in the inflated view.
 */
package cn.com.norronix.danyang.fragment.news;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;
import cn.com.norronix.widget.LoadMoreView;
import cn.dalnedex.android.library.widget.MultipleStatusView;

public class NewsPageFragment_ViewBinding implements Unbinder {
  private NewsPageFragment target;

  @UiThread
  public NewsPageFragment_ViewBinding(NewsPageFragment target, View source) {
    this.target = target;

    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'loadMoreView'", LoadMoreView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is cleared on the first; otherwise both view fields are
    // set back to null.
    NewsPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.loadMoreView = null;
  }
}
