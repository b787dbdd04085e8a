/*
 * Shows the settings screen and turns its clicks into ARouter navigations to the gesture,
 * password-change, unbind and bind pages. On creation it marks the gesture switch as selected when
 * the App holds at least one gesture password. The switch state is read only while the view is
 * being created, so a change made on the gesture page shows up only when the view is created
 * again. Binding checks the stored user first and only shows a toast if an account is already
 * bound.
 */
package cn.com.norronix.danyang.fragment.overt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

@Route(path = MainPage.PUser.URI_SETTING)
public class SettingFragment extends ToolbarFragment {
    ImageView gestureSwitchIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_setting, container, false);
        super.bindToolbarView(view, R.string.label_setting);
        initData();
        return view;
    }

    /**
     * gestureSwitchIv must already be set here. A null list and an empty list both count as "no
     * gesture password", so the switch shows as off.
     */
    private void initData() {
        List<Integer> gesturePasswords = ((App) App.getInstance()).getGesturePasswords();
        this.gestureSwitchIv.setSelected(!(gesturePasswords == null || gesturePasswords.isEmpty()));
    }

    public void onSsmmClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/gesture")).navigation(getActivity());
    }

    /**
     * 手势开关
     */
    public void onGestureSwitch() {
        // The switch is not toggled here: the gesture page gets wantEnable set to the opposite of
        // the current state. For example, a selected switch sends false.
        boolean isSelected = this.gestureSwitchIv.isSelected();
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/gesture")).withBoolean("wantEnable", !isSelected).navigation(getActivity());

    }

    void onUpdatePwdClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/updatePwd")).navigation(getActivity());
    }

    void unbindClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/unbindSsn")).navigation(getActivity());
    }

    /**
     * 绑定
     */
    public void onBindClick() {
        // A user must be stored under "user2", or the call on it throws.
        User user = (User) App.getInstance().getTag("user2");
        if (user.isBindCard()) {
            ToastUtils.showShort("已绑定账号");
            return;
        }
        // greenChannel makes ARouter skip its interceptors for this navigation, and the page is
        // started from the activity that ActivitiesManager reports as current.
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/bindSsn"))
                .greenChannel()
                .navigation(ActivitiesManager.getInstance().currentActivity());
    }

}
