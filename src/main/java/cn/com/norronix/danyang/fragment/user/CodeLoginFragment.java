/*
 * Signs a user in through CodeLoginPresenter.login, using a phone number and password, or an
 * authorization code from Alipay or from the register screen. Creating the view marks the window
 * secure, removes the push alias and clears the "user2" tag, which onLoginResult later reads. On
 * success it finishes any MainActivity, then routes to the social security binding screen or to
 * navigation depending on whether the user has a bound card.
 */
package cn.com.norronix.danyang.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.presenter.overt.CodeLoginPresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.ValidateUtils;
import cn.jpush.android.api.JPushInterface;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.OpenAuthTask;
import com.stomhong.library.KeyboardTouchListener;
import com.stomhong.library.KeyboardUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = MainPage.POvert.URI_LOGIN)
public class CodeLoginFragment extends ToolbarFragment implements CodeLoginPresenter.View {

    EditText phoneEt;
    EditText verifyEt;

    CodeLoginPresenter presenter = new CodeLoginPresenter(this);

    /**
     * Request code for the register screen, and onActivityResult acts only on results that carry
     * it.
     */
    private final int REGISTER=1001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is set on the activity's window, so screenshots and screen recording stay
        // blocked for as long as that window lives, not only while this fragment is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        View view = inflater.inflate(R.layout.frag_code_login, container, false);
        bindToolbarView(view, R.string.label_login);
        JPushInterface.deleteAlias(getActivity().getApplicationContext(),1);
        // Clears the User kept under "user2", which onLoginResult and BindSsnSuccessFragment read.
        App.getInstance().setTag("user2", null);
        // Uses phoneEt and verifyEt, so it runs after bindToolbarView and relies on both fields
        // being set by then.
        initMoveKeyBoard();
        return view;
    }

    private void initMoveKeyBoard() {
        KeyboardUtil keyboardUtil = new KeyboardUtil(getActivity());
        keyboardUtil.setOtherEdittext(phoneEt);
        keyboardUtil.setKeyBoardStateChangeListener(new KeyboardUtil.KeyBoardStateChangeListener() {

            @Override
            public void KeyBoardStateChange(int state, EditText editText) {
                // 如果需要对软键盘的状态进行处理可以在这里进行
            }
        });

        keyboardUtil.setInputOverListener(new KeyboardUtil.InputFinishListener() {

            @Override
            public void inputHasOver(int onclickType, EditText editText) {
                // 输入完成后无需处理
            }
        });
        // 将自定义键盘添加到需要的输入框
        verifyEt.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 6));
    }

    public void onRegisterClick() {
        // Started with REGISTER so the register screen's result comes back to onActivityResult.
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/register"))
                .navigation(getActivity(),REGISTER);
    }

    void forgetPwdClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/login/forgetloginpassword")).navigation(getActivity());
    }

    public void onSubmitClick() {
        String phone = phoneEt.getText().toString();
        String password = verifyEt.getText().toString();

        // When a check fails, the field's own hint is shown as the error, so the hint strings also
        // serve as validation messages.
        if (!ValidateUtils.isValidateString(phone, 11, 11)) {
            ToastUtils.showLong(phoneEt.getHint());
            return;
        }
        if (!ValidateUtils.isValidateString(password, 6, 20)) {
            ToastUtils.showLong(verifyEt.getHint());
            return;
        }

        presenter.login(phone, password);
    }

    /**
     * Kept as a field so every Alipay attempt reports to the same callback.
     */
    final OpenAuthTask.Callback openAuthCallback=new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle bundle) {
            // Only OpenAuthTask.OK logs in, sending the auth code as both account and password.
            // Any other code shows the returned message.
            if (resultCode == OpenAuthTask.OK) {
                String authCode = bundle.getString("auth_code");
                presenter.login(authCode,authCode);
            }else{
                ToastUtils.showShort(memo);
            }
        }
    };


    void onAlipayLoginClick(){
        Map<String,String> params=new HashMap<>();
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        // Passes "ep-danyang", the account-auth biz type and the authorization URL under the key
        // "url", and reports the outcome to openAuthCallback.
        new OpenAuthTask(getActivity()).execute("ep-danyang", OpenAuthTask.BizType.AccountAuth,params,openAuthCallback,true);
    }

    @Override
    public void onLoginResult(boolean success, String msg, boolean hasGesturePassword) {
        if (success) {
            // Any existing MainActivity is finished first, which is why BindSsnFragment checks
            // whether MainActivity exists.
            if(ActivitiesManager.getInstance().isExist(MainActivity.class))
                ActivitiesManager.getInstance().finishActivity(MainActivity.class);
            User user = (User) App.getInstance().getTag("user2");
            // A user without a bound card goes to the bind screen and any other user goes to
            // navigation, and onBackPressed then leaves the login screen.
            if(!user.isBindCard()){
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/bindSsn")).navigation(getActivity());
            }else{
                ARouter.getInstance().build("/public/navigation").navigation(getActivity());
            }
            onBackPressed();
        }

        // msg is shown on success and on failure alike.
        ToastUtils.showLong(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both RESULT_OK and the REGISTER request code, so a cancelled register screen does
        // nothing.
        if(resultCode==Activity.RESULT_OK && requestCode==REGISTER){
            String authCode=data.getStringExtra("authCode");
            if(TextUtils.isEmpty(authCode))return;
            // The register code is sent with a "thirdparty~" prefix in both arguments, while the
            // Alipay code is sent without one. An authCode of "abc" becomes
            // login("thirdparty~abc", "thirdparty~abc").
            presenter.login("thirdparty~"+authCode,"thirdparty~"+authCode);
        }
    }
}
