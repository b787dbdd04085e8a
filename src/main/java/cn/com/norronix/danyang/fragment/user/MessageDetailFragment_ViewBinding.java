/*
 * Assigns MessageDetailFragment's title, content and time text views from the layout by id, and
 * clears them on unbind.
 */
package cn.com.norronix.danyang.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.danyang.R;

public class MessageDetailFragment_ViewBinding implements Unbinder {
    private MessageDetailFragment target;

    public MessageDetailFragment_ViewBinding(MessageDetailFragment target, View source) {
        this.target = target;

        // A missing id, or a view that is not a TextView, makes the lookup throw.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageDetailFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.contentTv = null;
        target.timeTv = null;
    }
}
