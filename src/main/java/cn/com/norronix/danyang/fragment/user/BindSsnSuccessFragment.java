/*
 * Shows the bind-success screen with the user name from the "user2" tag. The back button and the
 * back key both open the navigation route and finish every activity except MainActivity.
 */
package cn.com.norronix.danyang.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = MainPage.PUser.URI_BIND_SSN_SUCCESS)
public class BindSsnSuccessFragment extends ToolbarFragment {

    TextView contentTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bind_success, container, false);
        bindToolbarView(view, "绑定成功");

        // Reads the User kept under the "user2" tag, the same tag CodeLoginFragment clears and
        // reads.
        User user = (User) App.getInstance().getTag("user2");
        // The text says the reserved phone number was changed to userName.
        contentTv.setText("预留手机已改成" + user.userName);

        return view;
    }

    void onBackClick() {
        backHome();
    }

    @Override
    public boolean onBackPressed() {
        backHome();
        // Returns false instead of calling super.onBackPressed, so the default back handling does
        // not run after backHome.
        return false;
    }

    private void backHome() {
        ARouter.getInstance().build("/public/navigation").navigation(getActivity());
        ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
    }
}
