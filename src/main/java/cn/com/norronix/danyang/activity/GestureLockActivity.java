/*
 * Lock screen that checks the saved gesture pattern before the user continues. onCreate passes the
 * stored pattern from App to a PasswordLockAdapter, which acts as both adapter and event listener
 * for the GestureLockView and reports back through onResult. A success records the unlock time
 * under "gestureTimestamp". When the existing pattern was being verified, it then resumes the
 * route saved as "historyPostcard", or opens navigation if none was saved. A failure, or the
 * forget option, clears the pattern and sends the user to login.
 */
package cn.com.norronix.danyang.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.adapter.PasswordLockAdapter;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.RsTools;
import cn.com.norronix.widget.gesturelock.GestureLockView;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

@Route(path = MainPage.URI_MAIN_GESTURE_LOCK)
public class GestureLockActivity extends BaseActivity implements PasswordLockAdapter.ConfirmListener {

    GestureLockView gestureLock;
    AlertDialog forgetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gesture_lock);
        // The forget dialog is built once and reused. Confirming clears the pattern, opens login
        // and closes every activity except MainActivity.
        findViewById(R.id.forgetPswTv).setOnClickListener(v -> {
            if (forgetDialog != null)
                forgetDialog.dismiss();
            if (forgetDialog == null) {
                forgetDialog = new AlertDialog.Builder(this).setTitle("忘记手势").setMessage("可以使用账户验证码登录，登录后需重新绘制手势图案")
                        .setPositiveButton(R.string.sure, (dialog, which) -> {
                            ((App) App.getInstance()).setGesturePasswords(null);
                            ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/login")).navigation(GestureLockActivity.this);
                            ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
                            dialog.dismiss();
                        }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create();
                forgetDialog.show();
                RsTools.updateDialogButtonColor(forgetDialog, R.color.colorAccent, R.color.ignore_title);
            } else {
                forgetDialog.show();
            }
        });
        gestureLock = findViewById(R.id.gestureLockView);
        gestureLock.setMode(1);
        PasswordLockAdapter adapter = new PasswordLockAdapter(gestureLock, this, ((App) App.getInstance()).getGesturePasswords());
        gestureLock.setAdapter(adapter);
        gestureLock.setOnGestureEventListener(adapter);
    }


    @Override
    public void onResult(int mode, boolean success, String msg, List<Integer> gesturePwd) {
        // The timestamp is stored on any successful result, whatever the mode.
        if (success) {
            App.getInstance().setTag("gestureTimestamp", System.currentTimeMillis());
            if (mode == PasswordLockAdapter.STATE_OLD_PASSWORD) {
                // The saved postcard's path, uri and extras are rebuilt into a new route, so the
                // user lands where they were headed before the lock.
                Postcard postcard = (Postcard) App.getInstance().getTag("historyPostcard");
                if (postcard != null)
                    ARouter.getInstance()
                            .build(RouteUtil.builder(postcard.getPath(), String.valueOf(postcard.getUri())))
                            .with(postcard.getExtras()).navigation(GestureLockActivity.this);
                else
                    ARouter.getInstance().build("/public/navigation").navigation(GestureLockActivity.this);
                // Closes this lock screen once the next screen has been launched.
                onBackPressed();
            }
        } else {
            // Runs when the adapter reports failure; the message refers to more than five wrong
            // attempts. The pattern is wiped, so the user must log in again.
            ToastUtils.showLong(R.string.prompt_fail_input_gesturelock_more_than_five);
            ((App) App.getInstance()).setGesturePasswords(null);
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/login")).navigation(this);
            onBackPressed();
        }
    }
}
