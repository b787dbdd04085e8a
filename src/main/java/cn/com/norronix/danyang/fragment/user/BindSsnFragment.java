/*
 * Collects a payment account and a bank card number and sends them to BindSsnPresenter. A bottom
 * dialog lets the user say whether the account is an ID number or a social security card number.
 * accountType, set by that dialog, decides which of the first two bind arguments carries the typed
 * account. Whether MainActivity is alive changes the menu, the back behaviour and where a
 * successful bind leads.
 */
package cn.com.norronix.danyang.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.presenter.user.BindSsnPresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.widget.CommonBottomDialog;
import cn.com.norronix.widget.inter.ChooseResultListener;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = MainPage.PUser.URI_BIND_SSN)
public class BindSsnFragment extends ToolbarFragment implements BindSsnPresenter.View {


    /**
     * Created in onCreateView, so onSubmitClick and every presenter callback assume the view
     * already exists.
     */
    BindSsnPresenter presenter;

    TextView typeTv;
    TextView accountTv;
    EditText bankCardEt;
    EditText accountEt;
    /**
     * Built on the first onTypeClick and reused after that.
     */
    CommonBottomDialog dialog;
    /**
     * Holds the two dialog labels and is filled only when dialog is first built, so reopening the
     * dialog adds no duplicates.
     */
    List<String> data = new ArrayList<>();
    int accountType = 0;//缴费账户类型 0:身份证号 1:社保卡号

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bind_ssn, container, false);
        bindToolbarView(view, R.string.label_bind_ssn);
        presenter = new BindSsnPresenter(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The skip item appears only when no MainActivity exists, as happens after
        // CodeLoginFragment finishes it and routes here for a user without a bound card.
        if(!ActivitiesManager.getInstance().isExist(MainActivity.class))
            inflater.inflate(R.menu.menu_skip, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.skipMenu) {
            // Skipping opens the navigation route and consumes the menu item without binding
            // anything.
            ARouter.getInstance().build(RouteUtil.builder("/public/navigation")).navigation(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void onSubmitClick() {
        // Both fields must be non-empty, and nothing else about their format is checked here.
        if (TextUtils.isEmpty(accountEt.getText())) {
            ToastUtils.showShort(R.string.please_complete_info);
            return;
        }
        if (TextUtils.isEmpty(bankCardEt.getText())) {
            ToastUtils.showShort(R.string.please_complete_info);
            return;
        }
        // The typed account goes into the first argument for accountType 1 and into the second for
        // accountType 0, with an empty string in the other slot. With ID number "X" and card "C"
        // the call is bind("", "X", "C"). With social security number "X" it is bind("X", "",
        // "C").
        presenter.bind(accountType == 0 ? "" : accountEt.getText().toString(), accountType == 0 ? accountEt.getText().toString() : "", bankCardEt.getText().toString());
    }

    void onTypeClick() {
        if(dialog==null) {
            data.add("身份证号");
            data.add("社保卡号");
            dialog = new CommonBottomDialog(getActivity(), new ChooseResultListener() {

                @Override
                public void onChooseResult(Object... objects) {
                    dialog.dismiss();
                    if (objects != null && objects.length > 0) {
                        // Only the first chosen item is used.
                        String selectStr = objects[0].toString();
                        accountTv.setText(selectStr);
                        typeTv.setText(selectStr);
                        // Any label other than the ID number label maps to accountType 1, and the
                        // hint on accountEt changes to match.
                        if ("身份证号".equals(selectStr)) {
                            accountType = 0;
                            accountEt.setHint(R.string.please_input_id_card);
                        } else {
                            accountType = 1;
                            accountEt.setHint(R.string.please_input_social_security_number);
                        }
                    }
                }

                @Override
                public void cancelChoose() {
                    dialog.dismiss();
                }
            }, data);
        }
        dialog.show();
    }

    @Override
    public boolean canBack() {
        // Returns false while MainActivity is alive, and otherwise leaves the decision to
        // ToolbarFragment.
        if(ActivitiesManager.getInstance().isExist(MainActivity.class))
            return false;
        return super.canBack();
    }

    @Override
    public boolean onBackPressed() {
        // Without a MainActivity, the back key opens the navigation route before the default back
        // handling runs.
        if(!ActivitiesManager.getInstance().isExist(MainActivity.class))
            ARouter.getInstance().build("/public/navigation").navigation(getActivity());
        return super.onBackPressed();
    }

    @Override
    public void onBindResult(boolean success, String msg, boolean withPhoto) {
        if (success) {
            ToastUtils.showShort(R.string.text_bind_success);
            if (withPhoto) {
                // With a photo, the bind-success route opens and every activity except
                // MainActivity is finished.
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/bindSuccess")).navigation(getActivity());
                ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
            } else {
                if (!ActivitiesManager.getInstance().isExist(MainActivity.class))
                    ARouter.getInstance().build("/public/navigation").navigation(getActivity());
                // Leaves as the back key does, without opening the navigation route a second time.
                super.onBackPressed();
            }
        } else {
            // On failure the presenter's message is shown and the user stays on the form.
            ToastUtils.showShort(msg);
        }
    }
}
