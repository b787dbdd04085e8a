/*
 * Last step of phone rebinding: takes a new phone number, requests a verification code for it, and
 * submits the code, each with the serNum from the SerInfo produced by validation.
 * BindPhonePresenter reports back through onSendResult and onValidResult, and a successful check
 * tells the host listener the flow is complete. serInfo is filled from the fragment's arguments by
 * ARouter injection in onCreateView, before either click can run.
 */
package cn.com.norronix.danyang.presenter.user.profile.bind;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.VerifyCodeView;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.SerInfo;
import cn.com.norronix.danyang.presenter.user.BindPhonePresenter;
import cn.com.norronix.danyang.tool.ValidateUtils;
import cn.com.norronix.widget.inter.OnBindPhoneListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewPhoneFragment extends BaseFragment implements IBaseView, BindPhonePresenter.OnVerifyCodeListener{
    @BindView(R.id.getVerifyCodeTv) VerifyCodeView getVerifyCodeTv;
    @BindView(R.id.phoneEt) EditText phoneEt;
    @BindView(R.id.verifyEt) EditText verifyEt;
    /**
     * Set by ARouter.inject from the "serInfo" argument; both requests read its serNum.
     */
    @Autowired SerInfo serInfo;
    OnBindPhoneListener listener;

    /**
     * Created at field initialisation with this fragment as its view.
     */
    BindPhonePresenter presenter = new BindPhonePresenter(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SimpleActivity) {
            SimpleActivity simpleActivity = (SimpleActivity) activity;
            if (simpleActivity.getCurrentFragment() instanceof OnBindPhoneListener) {
                listener = (OnBindPhoneListener) simpleActivity.getCurrentFragment();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bind_new_phone, container, false);
        super.bindView(view);

        // Injection runs after the views are bound, so serInfo is filled before any click handler
        // reads it.
        ARouter.getInstance().inject(this);
        return view;
    }

    @OnClick(R.id.getVerifyCodeTv) public void getVerifyCodeClick(){
        String phone = phoneEt.getText().toString();
        // The bounds passed are 11 and 11; on failure a toast is shown and neither the request nor
        // the countdown starts.
        if (!ValidateUtils.isValidateString(phone, 11, 11)){
            ToastUtils.showLong(R.string.prompt_fail_input_phone);
            return;
        }
        presenter.getVerifyCode(serInfo.serNum, phone, this);
        // The countdown starts right after the request is issued; onSendResult reverts it if
        // sending fails.
        getVerifyCodeTv.start();
    }

    @OnClick(R.id.submitBtn) public void onSubmitClick(){
        String phone = phoneEt.getText().toString();
        String verifyCode = verifyEt.getText().toString();
        if (!ValidateUtils.isValidateString(phone, 11, 11)){
            ToastUtils.showLong(R.string.prompt_fail_input_phone);
            return;
        }
        // The verification code is checked with bounds 1 and 8, only after the phone check passes.
        if (!ValidateUtils.isValidateString(verifyCode, 1, 8)){
            ToastUtils.showLong(R.string.prompt_fail_input_verify_code);
            return;
        }
        presenter.verifyCode(serInfo.serNum, phone, verifyCode, this);
    }

    @Override
    public void onSendResult(boolean success, String message) {
        if (!success) {
            // Reverting the countdown lets the user request another code at once; the message is
            // toasted either way.
            getVerifyCodeTv.revert();
        }
        ToastUtils.showLong(message);
    }

    @Override
    public void onValidResult(boolean success, String message) {
        if (success) {
            // On success the host's onComplete goes back before the success toast shows; with no
            // listener only the toast appears.
            if (listener != null) {
                listener.onComplete();
            }
            ToastUtils.showLong("新号码绑定成功");
        } else {
            ToastUtils.showLong(message);
        }
    }

}
