/*
 * Collects a phone number, SMS code and password to register a new account, and returns a token to
 * the host activity on success. Asking for an SMS code sends the phone number, the typed image
 * code and the image's token through VerifyCodePresenter; submitting runs a chain of checks and
 * then RegisterPresenter.register. Results come back through onImageCodeResult, onSendResult and
 * onRegisterResult.
 */
package cn.com.norronix.danyang.fragment.overt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.common.view.VerifyCodeView;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.fragment.overt.presenter.RegisterPresenter;
import cn.com.norronix.danyang.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.ValidateUtils;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

@Route(path = MainPage.POvert.URI_REGISTER)
public class RegisterFragment extends ToolbarFragment implements VerifyCodePresenter.View, RegisterPresenter.View {

    @BindView(R.id.phoneEt)
    EditText phoneEt;

    @BindView(R.id.verifyEt)
    EditText verifyEt;

    @BindView(R.id.agreementCb)
    CheckBox agreementCb;

    @BindView(R.id.getVerifyCodeTv)
    VerifyCodeView getVerifyCodeTv;

    @BindView(R.id.passEt)
    EditText passEt;

    @BindView(R.id.pass2Et)
    EditText pass2Et;

    @BindView(R.id.imgCodeEt)
    EditText imgCodeEt;

    @BindView(R.id.imgCodeIv)
    ImageView imgCodeIv;

    @BindView(R.id.agreementTv)
    TextView agreementTv;

    /**
     * Token of the image code last loaded, sent with the SMS request.
     */
    String codeToken;

    VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);
    RegisterPresenter presenter = new RegisterPresenter(this);
    Unbinder unbinder;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frag_register, container, false);
        super.bindToolbarView(root, R.string.register);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @OnClick({R.id.getVerifyCodeTv})
    public void getVerifyCodeClick() {

        String phone = phoneEt.getText().toString();
        String imgCode = imgCodeEt.getText().toString();

        // The phone check passes bounds 11 and 11 to ValidateUtils, and the image code must then
        // be filled.
        if (!ValidateUtils.isValidateString(phone, 11, 11)) {
            ToastUtils.showLong(R.string.prompt_fail_input_phone);
            return;
        }
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtils.showLong(imgCodeEt.getHint());
            return;
        }

        verifyCodePresenter.getVerifyCode(VerifyCodePresenter.ICodeType.REGISTER, phone, codeToken, imgCode);

        // The countdown starts at once without waiting for the result; onSendResult calls revert
        // only on failure.
        getVerifyCodeTv.start();
    }

    @OnClick(R.id.agreementTv)
    public void readAgreementClick(){
        // The agreement page's address comes from Rs and is opened through ARouter with the host
        // activity.
        ARouter.getInstance().build(Uri.parse(Rs.getRegisterProtocol())).navigation(getActivity());
    }

    @OnClick(R.id.imgCodeIv)
    void onImgCodeClick() {
        verifyCodePresenter.refreshImageCode();
    }

    /**
     * Checks run in a fixed order and the first failure toasts and stops: phone, code with bounds
     * 1 and 8, password with bounds 6 and 20, the weakPwd test, the repeat with bounds 6 and 20,
     * equality, then the agreement box.
     */
    @OnClick(R.id.submitBtn)
    public void onSubmitClick() {
        String phone = phoneEt.getText().toString();
        String code = verifyEt.getText().toString();
        String pass1 = passEt.getText().toString();
        String pass2 = pass2Et.getText().toString();

        if (!ValidateUtils.isValidateString(phone, 11, 11)) {
            ToastUtils.showLong(R.string.prompt_fail_input_phone);
            return;
        }

        if (!ValidateUtils.isValidateString(code, 1, 8)) {
            ToastUtils.showLong(R.string.prompt_fail_input_verify_code);
            return;
        }

        if (!ValidateUtils.isValidateString(pass1, 6, 20)) {
            ToastUtils.showLong("请设置6-20位数字 、字符的登录密码");
            return;
        }

        // The strength test runs on pass1 only; pass2 is later compared with it.
        if (ValidateUtils.weakPwd(pass1)) {
            ToastUtils.showLong("密码过于简单");
            return;
        }

        if (!ValidateUtils.isValidateString(pass2, 6, 20)) {
            ToastUtils.showLong("请确认登录密码");
            return;
        }

        if (!pass1.equals(pass2)) {
            ToastUtils.showLong("密码不匹配，请重新输入");
            return;
        }

        if (!agreementCb.isChecked()) {
            ToastUtils.showLong(R.string.prompt_fail_agree_agreement);
            return;
        }

        // Only phone, code and pass1 are sent; pass2 only has to match it.
        presenter.register(phone, code, pass1);
    }

    @Override
    public void onImageCodeResult(String imageUrl, String codeToken) {
        // A new image replaces the token, so a later SMS request pairs the new image with what is
        // typed for it.
        this.codeToken = codeToken;
        Glide.with(getActivity()).load(imageUrl).into(imgCodeIv);
    }


    @Override
    public void onSendResult(boolean success, String msgTips) {
        // Success changes nothing here, since the countdown has already started.
        if (!success) {
            getVerifyCodeTv.revert();
        }
    }

    @Override
    public void onRegisterResult(boolean success, String errorMessage, String registerToken) {
        if (success) {
            // The token goes back under the extra "authCode"; setResult comes before onBackPressed
            // so the result is in place if leaving the screen ends the activity.
            Intent intent = new Intent();
            intent.putExtra("authCode", registerToken);
            getActivity().setResult(Activity.RESULT_OK, intent);
            onBackPressed();
        } else {
            ToastUtils.showLong(errorMessage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base class has run its own view teardown.
        unbinder.unbind();
    }


}
