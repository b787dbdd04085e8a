/*
 * Runs insurance registration as a sequence of child fragments stacked in frameLayout. It starts
 * on the selection step, and each step's callback pushes the next step: input, then configuration,
 * then result. The chosen type and then the filled form are passed along as arguments. Back
 * presses pop one step at a time until the stack has nothing left to pop, and then fall through to
 * the toolbar fragment's own back handling.
 */
package cn.com.norronix.danyang.fragment.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.InsureRegistrationForm;
import cn.com.norronix.danyang.fragment.service.insure.ConfigRegisterFragment;
import cn.com.norronix.danyang.fragment.service.insure.InsureInputFragment;
import cn.com.norronix.danyang.fragment.service.insure.RegisterResultFragment;
import cn.com.norronix.danyang.fragment.service.insure.RegisterSelectFragment;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.FragmentStack;
import cn.com.norronix.danyang.tool.interf.OnInsureRegisterListener;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = MainPage.PService.URI_INSURE_REGISTER)
public class InsureRegisterFragment extends ToolbarFragment implements OnInsureRegisterListener {
    FragmentStack fragmentStack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_insure_register, container, false);
        super.bindToolbarView(view, R.string.label_insure_register);

        // The stack uses the child fragment manager, so the steps live inside this fragment and
        // are removed with it.
        fragmentStack = new FragmentStack(getChildFragmentManager(), R.id.frameLayout);
        fragmentStack.push(RegisterSelectFragment.class);
        return view;
    }

    @Override
    public void onFragSelect(int type) {
        Bundle args = new Bundle();
        // The chosen type reaches the input step as the "type" argument.
        args.putInt("type", type);
        fragmentStack.push(InsureInputFragment.class, args);
    }

    @Override
    public void onFragRegister(InsureRegistrationForm data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        // The form from the input step reaches the configuration step under the "data" key.
        fragmentStack.push(ConfigRegisterFragment.class, args);
    }

    @Override
    public void onFragConfig() {
        fragmentStack.push(RegisterResultFragment.class);
    }

    @Override
    public void onFragComplete(boolean success) {
        // On success the base back handling runs directly and the stack is skipped. On failure the
        // overridden onBackPressed pops one step first.
        if (success) super.onBackPressed();
        else onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // A false return from FragmentStack.back means nothing was popped; only then does the base
        // handling run.
        if (!fragmentStack.back()) super.onBackPressed();
        return true;
    }
}
