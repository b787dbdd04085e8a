/*
 * First step of phone rebinding: shows the cached user's current phone number and, on submit, asks
 * the host listener to move to validation. The listener is found through the activity's current
 * fragment, not through a parent fragment.
 */
package cn.com.norronix.danyang.presenter.user.profile.bind;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.widget.inter.OnBindPhoneListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;

public class BindInfoFragment extends BaseFragment {
    @BindView(R.id.phoneTv) TextView phoneTv;
    OnBindPhoneListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener stays null unless the activity is a SimpleActivity whose current fragment
        // implements OnBindPhoneListener, such as BindPhoneFragment; with no listener the submit
        // click does nothing.
        if (activity instanceof SimpleActivity) {
            SimpleActivity simpleActivity = (SimpleActivity) activity;
            if (simpleActivity.getCurrentFragment() instanceof OnBindPhoneListener) {
                listener = (OnBindPhoneListener) simpleActivity.getCurrentFragment();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bind_info, container, false);
        super.bindView(view);

        // Reads the user cached under the app-wide "user2" tag, the same key the presenters use.
        User user = (User) App.getInstance().getTag("user2");
        phoneTv.setText(user.phoneNo);
        return view;
    }

    @OnClick(R.id.submitBtn) public void onSubmitClick(){
        if (listener != null) {
            listener.startValidSsn();
        }
    }
}
