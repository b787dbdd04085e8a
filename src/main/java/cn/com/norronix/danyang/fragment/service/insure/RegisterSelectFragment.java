/*
 * Lets the user pick TYPE_TOWN_ENSURED or TYPE_SEEK_ENSURED and loads registration data for that
 * type through InsuredRegistrationPresenter. onAttach looks for the listener. The generated
 * binding sends taps to onTownClick and onSeekClick. The presenter answers in onLoadResult, which
 * either shows the error on multipleStatusView or passes presenter.type on to the listener.
 */
package cn.com.norronix.danyang.fragment.service.insure;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.InsuredRegistration;
import cn.com.norronix.danyang.presenter.user.InsuredRegistrationPresenter;
import cn.com.norronix.danyang.tool.interf.OnInsureRegisterListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.widget.MultipleStatusView;

/**
 * 保险登记——选择缴保类型
 */
public class RegisterSelectFragment extends BaseFragment implements InsuredRegistrationPresenter.View {

    /**
     * Stays null unless the host activity's current fragment implements OnInsureRegisterListener,
     * and while it is null both click handlers do nothing.
     */
    OnInsureRegisterListener listener;
    /**
     * Created with this fragment as its view, so load results come back through onLoadResult.
     */
    InsuredRegistrationPresenter presenter = new InsuredRegistrationPresenter(this);
    /**
     * Filled by RegisterSelectFragment_ViewBinding from R.id.multipleStatusView, and onLoadResult
     * switches it between content and error.
     */
    MultipleStatusView multipleStatusView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SimpleActivity) {
            SimpleActivity simpleActivity = (SimpleActivity) activity;
            // The listener is taken from the fragment the activity is showing, not from the
            // activity, so this fragment must be attached while that outer fragment is current.
            if (simpleActivity.getCurrentFragment() instanceof OnInsureRegisterListener) {
                listener = (OnInsureRegisterListener) simpleActivity.getCurrentFragment();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_register_select, container, false);
        // bindView gets the inflated layout before it is returned, and multipleStatusView and both
        // click handlers depend on the bindings for this layout.
        bindView(view);

        return view;
    }

    /**
     * Loads with TYPE_TOWN_ENSURED. The listener check means a load only starts when
     * onLoadResult can call the listener.
     */
    public void onTownClick() {
        if (listener != null) {
            presenter.load(InsuredRegistration.TYPE_TOWN_ENSURED);
        }
    }

    /**
     * Loads with TYPE_SEEK_ENSURED, under the same listener guard as onTownClick.
     */
    public void onSeekClick() {
        if (listener != null) {
            presenter.load(InsuredRegistration.TYPE_SEEK_ENSURED);
        }
    }

    @Override
    public void onLoadResult(boolean success, String msg, InsuredRegistration data) {
        if (success) {
            multipleStatusView.showContent();
            // The listener receives the presenter's type field rather than data, so the host
            // decides what comes next from the type alone.
            listener.onFragSelect(presenter.type);
        } else {
            multipleStatusView.showError(msg);
        }
    }
}
