/*
 * Hosts a three-step phone rebinding flow in one container: an info screen, a validation form, and
 * a new-phone form. Each step calls back through OnBindPhoneListener, and this fragment swaps the
 * next child into R.id.container with the child fragment manager. The SerInfo returned by
 * validation reaches the last step as its "serInfo" argument, and finishing the flow goes back.
 */
package cn.com.norronix.danyang.presenter.user.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.SerInfo;
import cn.com.norronix.danyang.presenter.user.profile.bind.BindInfoFragment;
import cn.com.norronix.danyang.presenter.user.profile.bind.NewPhoneFragment;
import cn.com.norronix.danyang.presenter.user.profile.bind.ValidSsnFragment;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.widget.inter.OnBindPhoneListener;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = MainPage.PUser.URI_UPDATE_BIND_PHONE)
public class BindPhoneFragment extends ToolbarFragment implements OnBindPhoneListener {

    /**
     * Steps are fixed by index: 0 shows first, 1 after startValidSsn, 2 after startBindPhone; each
     * instance is created once per host and reused on every replace.
     */
    Fragment[] frags = new Fragment[]{
            new BindInfoFragment(),
            new ValidSsnFragment(),
            new NewPhoneFragment()
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.frag_handle_process, container, false);
        super.bindToolbarView(view, R.string.label_bind_new_phone);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace rather than add, so the container holds only one step at a time.
        transaction.replace(R.id.container, frags[0]);
        transaction.commit();
        return view;
    }

    @Override
    public void startValidSsn() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, frags[1]);
        transaction.commit();
    }

    @Override
    public void startBindPhone(SerInfo serInfo) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("serInfo", serInfo);
        // Arguments are set before the replace commits so NewPhoneFragment can read "serInfo" when
        // it injects in onCreateView.
        frags[2].setArguments(bundle);
        transaction.replace(R.id.container, frags[2]);
        transaction.commit();
    }

    @Override
    public void onComplete() {
        // Completing the flow simply goes back from this screen.
        onBackPressed();
    }
}
