/*
 * Collects the old, new and confirmation passwords, checks them when save is tapped, and passes
 * the old and new values to UpdatePwdPresenter, which reports back through onResult. onCreateView
 * creates the presenter with this fragment as its view, so onSaveClick depends on onCreateView
 * having run first. The view binding fills in the EditText fields.
 */
package cn.com.norronix.danyang.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.presenter.user.UpdatePwdPresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = MainPage.PUser.URI_UPDATE_PWD)
public class UpdatePwdFragment extends ToolbarFragment implements UpdatePwdPresenter.View {

    @BindView(R.id.oldPwdEt)
    EditText oldPwdEt;
    @BindView(R.id.newPwdEt)
    EditText newPwdEt;
    @BindView(R.id.confirmPwdEt)
    EditText confirmEt;

    UpdatePwdPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_update_pwd, container, false);
        bindToolbarView(view, "密码修改");

        presenter = new UpdatePwdPresenter(this);
        return view;
    }

    @OnClick(R.id.saveBt)
    void onSaveClick() {
        // The checks run in order and stop at the first failure, which shows that field's hint;
        // e.g. with the old password filled and the new one empty, the new field's hint is shown
        // even if the confirmation is also empty.
        if (TextUtils.isEmpty(oldPwdEt.getText()))
            ToastUtils.showShort(oldPwdEt.getHint());
        else if (TextUtils.isEmpty(newPwdEt.getText()))
            ToastUtils.showShort(newPwdEt.getHint());
        else if (TextUtils.isEmpty(confirmEt.getText()))
            ToastUtils.showShort(confirmEt.getHint());
        else if (!newPwdEt.getText().toString().equals(confirmEt.getText().toString()))
            ToastUtils.showShort("新密码不匹配，请重新输入");
        else {
            // This runs only when all three fields are non-empty and the new password matches the
            // confirmation exactly; nothing is trimmed, so "abc " and "abc" count as a mismatch,
            // and the confirmation value is not passed on.
            presenter.load(oldPwdEt.getText().toString(), newPwdEt.getText().toString());
        }
    }

    @Override
    public void onResult(boolean success, String msg) {
        // The message toast is shown whether or not the change succeeded; on success the fragment
        // first leaves through onBackPressed.
        if (success) onBackPressed();
        ToastUtils.showShort(msg);
    }
}
