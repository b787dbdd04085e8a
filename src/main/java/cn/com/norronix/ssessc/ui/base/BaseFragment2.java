/*
 * The default back handling finishes the host activity through ActivityStack and reports the event
 * as consumed.
 */
package cn.com.norronix.ssessc.ui.base;

import android.support.v4.app.Fragment;

import cn.com.norronix.ssessc.tools.ActivityStack;

public class BaseFragment2 extends Fragment {
    public boolean handleBackPressed() {
        ActivityStack.getInstance().finishActivity(this.getActivity());
        return true;
    }
}
