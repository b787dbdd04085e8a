/*
 * Shows the registration result layout and, when its button is pressed, passes true to
 * onFragComplete on the listener found at attach time.
 */
package cn.com.norronix.danyang.fragment.service.insure;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.tool.interf.OnInsureRegisterListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;

public class RegisterResultFragment extends BaseFragment {
    /**
     * Taken from the activity's current fragment in onAttach when it implements
     * OnInsureRegisterListener; it may stay null.
     */
    OnInsureRegisterListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SimpleActivity) {
            SimpleActivity simpleActivity = (SimpleActivity) activity;
            if (simpleActivity.getCurrentFragment() instanceof OnInsureRegisterListener) {
                listener = (OnInsureRegisterListener) simpleActivity.getCurrentFragment();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_register_result, container, false);
        super.bindView(root);
        return root;
    }

    public void onSubmitClick() {
        // The null check makes the button do nothing when no listener was found.
        if (listener != null) listener.onFragComplete(true);
    }
}
