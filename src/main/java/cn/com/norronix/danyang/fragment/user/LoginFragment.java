/*
 * Login form using id card, insurance code and name. Opening it removes the push alias and clears
 * the stored "user2" user. The submit button validates the three fields and hands them to
 * LoginPresenter. Its onLoginResult then either leaves the screen or shows a fixed error.
 * onBackPressed opens the navigation page when MainActivity is not running.
 */
package cn.com.norronix.danyang.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.presenter.user.LoginPresenter;
import cn.jpush.android.api.JPushInterface;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 废弃
 */
@Deprecated
public class LoginFragment extends ToolbarFragment implements LoginPresenter.View {
    EditText insureCodeEt;
    EditText idCardEt;
    EditText nameEt;
    LoginPresenter presenter = new LoginPresenter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_login, container, false);
        super.bindToolbarView(view, R.string.label_login);
        JPushInterface.deleteAlias(getContext(), 1);// 删除别名

        // Clears the stored user, so no earlier user stays in the "user2" tag while the form is
        // shown.
        App.getInstance().setTag("user2", null);
        return view;
    }

    public void onSubmitClick() {
        String idCard = idCardEt.getText().toString();
        String insureCode = insureCodeEt.getText().toString();
        String name = nameEt.getText().toString();
        // Fields are checked in the order id card, insurance code, name, and only the first empty
        // one is reported. Values are trimmed only when sent, so a field holding just spaces
        // passes this check and is sent as an empty string.
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showLong(R.string.please_input_id_card);
        } else if (TextUtils.isEmpty(insureCode)) {
            ToastUtils.showLong(R.string.please_input_card_number);
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong(R.string.please_input_name);
        } else {
            presenter.login(idCard.trim(), insureCode.trim(), name.trim());
        }
    }

    @Override
    public void onLoginResult(boolean suc, String msg) {
        if (suc) {
            onBackPressed();
        } else {
            // The presenter's message is not shown: every failure gets this same text.
            ToastUtils.showLong("登录失败，信息输入不正确或用户不存在");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Without a MainActivity, the navigation route opens before the default back handling
        // runs.
        if (!ActivitiesManager.isExist(MainActivity.class)) {
            ARouter.getInstance().build(RouteUtil.builder("/public/navigation")).navigation(getActivity());
        }
        return super.onBackPressed();
    }
}
