/*
 * Drives a two-step reset of a forgotten login password. In step one the user enters a phone
 * number, an image code and an SMS code: tapping the code text asks VerifyCodePresenter to send an
 * SMS after a confirmation dialog, and the main button, labelled 下一步, asks the presenter to check
 * the SMS code. A successful check swaps step one for step two, relabels the button 提交 and keeps
 * the returned token, which is sent with the new password. The button's label, not a state field,
 * decides which step a click handles, and back in step two returns to step one.
 */
package cn.com.norronix.danyang.fragment.overt;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.fragment.overt.presenter.ForgetLoginpwdPresenter;
import cn.com.norronix.danyang.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;

/*
* 忘记登录密码界面
* */
@Route(path = MainPage.POvert.URI_LOGIN_FORGETLOGINPASSWORD)
public class ForgetLoginPasswordFragment extends ToolbarFragment implements VerifyCodePresenter.View, ForgetLoginpwdPresenter.View {


    @BindView(R.id.et_mobile)
    EditText etMobile;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.tv_getCode)
    TextView tvGetCode;

    @BindView(R.id.ll_step1)
    LinearLayout llStep1;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.et_passwordAgain)
    EditText etPasswordAgain;

    @BindView(R.id.ll_step2)
    LinearLayout llStep2;

    @BindView(R.id.btn)
    Button btn;

    @BindView(R.id.imgCodeEt)
    EditText imgCodeEt;


    /**
     * Token that comes with the latest image code and is sent with each SMS request.
     */
    String codeToken;
    @BindView(R.id.imgCodeIv)
    ImageView imgCodeIv;
    Unbinder unbinder;
    View rootView;


    VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);

    ForgetLoginpwdPresenter presenter = new ForgetLoginpwdPresenter(this);
    /**
     * Token returned by a successful code check; loginpwdForget is called with it, so it is set
     * only after step one has passed.
     */
    private String token;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_forgetloginpassword, container, false);

        super.bindToolbarView(rootView, "忘记登录密码");
        unbinder = ButterKnife.bind(this, rootView);

        llStep2.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the countdown first stops it from updating the code text after the view is
        // gone.
        if (timer != null) timer.cancel();
        unbinder.unbind();
    }

    @OnClick(R.id.imgCodeIv)
    void onImgCodeClick() {
        verifyCodePresenter.refreshImageCode();
    }

    /**
     * Phone number the last SMS code was sent to; it is set only when the send dialog is
     * confirmed.
     */
    private String codeMobile = "";

    @OnClick({R.id.btn, R.id.tv_getCode})
    public void onClick(View view) {
        final String mobile = etMobile.getText().toString();
        String stringBtn = btn.getText().toString();
        String code = etCode.getText().toString();
        String password = etPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();
        String imgCode = imgCodeEt.getText().toString();
        switch (view.getId()) {
            case R.id.btn:

                // The label decides the step: 下一步 before the code check, 提交 after
                // onCheckVerifyCodeResult succeeds. Since the label changes only in callbacks, at
                // most one of the two blocks runs per click.
                if (stringBtn.equals("下一步")) {
                    // The code belongs to codeMobile, so the step is refused if the number
                    // field has changed since the send.
                    if (!codeMobile.equals(mobile))
                    {
                        ToastUtils.showLong("手机号码已修改，请重新获取验证码");
                        return;
                    }
                    else if (TextUtils.isEmpty(code)) {
                        ToastUtils.showLong(R.string.please_input_verify_code);
                        return;
                    } else if (TextUtils.isEmpty(imgCode)) {
                        ToastUtils.showLong(imgCodeEt.getHint());
                        return;
                    }
                    presenter.checkVerifyCode(mobile, code);
                }

                if (stringBtn.equals("提交")) {
                    // The password must be non-empty and at least 6 characters, e.g. "abc12" is
                    // refused; the repeat must then be non-empty and equal to it.
                    if (TextUtils.isEmpty(password) || password.length() < 6) {
                        ToastUtils.showLong(R.string.please_input_special);
                        return;
                    } else if (TextUtils.isEmpty(passwordAgain)) {
                        ToastUtils.showLong(R.string.please_input_new_loginpassword_again);
                        return;
                    } else if (!password.equals(passwordAgain)) {
                        ToastUtils.showLong("新密码不匹配，请重新输入");
                        return;
                    }

                    presenter.loginpwdForget(mobile, password,token);
                }

                break;

            case R.id.tv_getCode:

                // The number must have at least 11 characters, so 10 digits are refused while
                // longer input passes this check, and the image code must be filled.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showLong(R.string.please_input_phone);
                    return;
                } else if (mobile.length() < 11 ) {
                    ToastUtils.showLong(R.string.prompt_fail_input_phone);
                    return;
                } else if (TextUtils.isEmpty(imgCode)) {
                    ToastUtils.showLong(imgCodeEt.getHint());
                    return;
                }

                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.text_dialog_tips)
                        .setMessage("确定向您的手机号："+mobile+"发送验证码")
                        .setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                            // codeMobile is updated only on confirm, so cancelling keeps the
                            // number the previous code went to.
                            codeMobile = mobile;
                            verifyCodePresenter.getVerifyCode(VerifyCodePresenter.ICodeType.FORGET_PWD, mobile, codeToken, imgCode);
                            dialogInterface.dismiss();
                        })
                        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                        .create().show();

                break;
        }
    }


    @Override
    public void onCheckVerifyCodeResult(boolean success, String result) {
        if (success) {
            llStep1.setVisibility(View.GONE);
            llStep2.setVisibility(View.VISIBLE);
            btn.setText("提交");
            super.bindToolbarView(rootView, "重新设置登录密码");
            // On success result holds the token for the submit; on failure it is the message
            // shown.
            token = result;
        }else {
            ToastUtils.showLong(result);
        }
    }

    @Override
    public void onLoginpwdForgetResult(boolean success, String errorMessage) {
        ToastUtils.showLong(errorMessage);
        // The message is toasted either way; on success the host activity is finished only when
        // ActivitiesManager reports a MainActivity, otherwise the screen stays.
        if (success){
            if (ActivitiesManager.getInstance().isExist(MainActivity.class)){
                ActivitiesManager.getInstance().finishActivity(getActivity());
            }
        }
    }

    @Override
    public void onImageCodeResult(String url, String codeToken) {
        // Replacing codeToken ties later SMS requests to the image now shown.
        this.codeToken = codeToken;
        Glide.with(getActivity()).load(url).into(imgCodeIv);

    }

    @Override
    public void onSendResult(boolean success, String errorMessage) {
        // Only a successful send starts the countdown: 60 seconds with a tick each second. A
        // failed send leaves the code text clickable.
        if (success) {
            (timer = new Timer(60 * 1000, 1000)).start();
        }
    }


    private Timer timer;

    /**
     * Countdown that locks the code text and shows the remaining seconds, then restores it.
     */
    private class Timer extends CountDownTimer {
        /**
         * The view is looked up through rootView of the fragment that started this timer.
         */
        TextView tvGetCode = rootView.findViewById(R.id.tv_getCode);

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The tick text uses whole seconds: 59400 ms left shows 59. The 88 prefix of the color
            // is an alpha channel, so it is a translucent form of the finish color.
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
            tvGetCode.setTextColor(Color.parseColor("#883399ff"));
        }

        @Override
        public void onFinish() {
            tvGetCode.setClickable(true);
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(Color.parseColor("#3399ff"));
        }
    }

    @Override
    public boolean onBackPressed() {
        // In step two, back returns to step one, restoring label and title, and returns true so
        // the press is consumed; the token is kept.
        if (llStep1.getVisibility() == View.VISIBLE) {
            return super.onBackPressed();
        } else {
            llStep1.setVisibility(View.VISIBLE);
            llStep2.setVisibility(View.GONE);
            btn.setText("下一步");
            super.bindToolbarView(rootView, "忘记登录密码");
            return true;
        }

    }
}
