/*
 * Sets, checks or removes the gesture lock pattern stored in App. onCreateView reads the options
 * from the arguments and loads the stored pattern into a PasswordLockAdapter. That adapter both
 * feeds and listens to the GestureLockView, and it reports each finished step to onResult.
 * onResult then updates the prompt, stores or clears the pattern and leaves the screen. A forget
 * link offers to clear the pattern and go to login, and onBackPressed opens the navigation page
 * when no MainActivity is running.
 */
package cn.com.norronix.danyang.fragment.user;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.adapter.PasswordLockAdapter;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.RsTools;
import cn.com.norronix.widget.gesturelock.GestureLockView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

@Route(path = MainPage.PUser.URI_GESTURE_PASSWORD)
public class GesturePasswordFragment extends ToolbarFragment implements PasswordLockAdapter.ConfirmListener {
    GestureLockView gestureLock;
    View forgetPswTv;
    TextView promptTv;

    AlertDialog forgetDialog;

    /**
     * Prompt texts from gesture_password_prompt. Index 0 shows when a pattern is stored, 1 when
     * none is, and 2 after a successful STATE_INPUT_PASSWORD step.
     */
    String[] prompts;
    boolean wantEnable = true;// 是否要使用手势密码，true开启手势密码
    boolean skipEnable = false;// 关闭-跳过按钮

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gesture_password, container, false);
        super.bindToolbarView(view, R.string.label_gesture_password);
        prompts = getResources().getStringArray(R.array.gesture_password_prompt);

        // Arguments are read without a null check, so the fragment must be opened with a Bundle.
        // Missing keys fall back to enabling the lock without a skip button.
        wantEnable = getArguments().getBoolean("wantEnable", true);
        skipEnable = getArguments().getBoolean("skipEnable", false);

        // forgetPswTv, gestureLock and promptTv are used here, so they must already be assigned
        // from the layout when onCreateView runs.
        forgetPswTv.setOnClickListener(v -> {
            if (forgetDialog != null) {
                forgetDialog.dismiss();
            }
            // The dialog is built on the first click and reused afterwards. Any shown instance is
            // dismissed before it is shown again.
            if (forgetDialog == null) {
                forgetDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("忘记手势")
                        .setMessage("可以使用账户验证码登录，登录后需重新绘制手势图案")
                        .setPositiveButton(R.string.sure, (dialog, which) -> {
                            ((App) App.getInstance()).setGesturePasswords(null);

                            // Confirming clears the stored pattern, opens the login route as a
                            // fragment, then finishes every activity except MainActivity.
                            ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/login")).navigation(getActivity());
                            ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
                            dialog.dismiss();
                        }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create();
                forgetDialog.show();
                RsTools.updateDialogButtonColor(forgetDialog, R.color.colorAccent, R.color.ignore_title);
            } else {
                forgetDialog.show();
            }
        });
        gestureLock.setMode(1);
        List<Integer> pwd = ((App) App.getInstance()).getGesturePasswords();
        // The adapter is both the lock's adapter and its gesture listener, and it calls back into
        // onResult through this fragment as its ConfirmListener.
        PasswordLockAdapter adapter = new PasswordLockAdapter(gestureLock, this, pwd);
        gestureLock.setAdapter(adapter);
        gestureLock.setOnGestureEventListener(adapter);

        // Example: a null or empty stored list starts the screen with prompts[1], and a stored
        // pattern starts it with prompts[0].
        if (pwd == null || pwd.isEmpty()) {
            promptTv.setText(prompts[1]);
        } else {
            promptTv.setText(prompts[0]);
        }

        return view;
    }

    @Override
    public void onResult(int mode, boolean suc, String msg, List<Integer> pwd) {
        if (suc) {
            switch (mode) {
                // When the caller asked to disable the lock, a successful STATE_OLD_PASSWORD check
                // clears the gesture and closes the screen. Otherwise the next prompt shows and the
                // forget link is hidden.
                case PasswordLockAdapter.STATE_OLD_PASSWORD:
                    promptTv.setText(prompts[1]);
                    if (!wantEnable) {
                        ((App) App.getInstance()).setGesturePasswords(null);
                        onBackPressed();
                        ToastUtils.showLong(R.string.prompt_success_close_gesture_password);
                    }

                    forgetPswTv.setVisibility(View.INVISIBLE);
                    break;
                // Only the prompt changes here: this fragment stores nothing until
                // STATE_CONFIRM_PASSWORD succeeds.
                case PasswordLockAdapter.STATE_INPUT_PASSWORD:
                    promptTv.setText(prompts[2]);
                    break;
                // A successful STATE_CONFIRM_PASSWORD stores the drawn pattern as the new gesture
                // password.
                case PasswordLockAdapter.STATE_CONFIRM_PASSWORD:
                    ((App) App.getInstance()).setGesturePasswords(pwd);
                    onBackPressed();
                    ToastUtils.showLong(R.string.prompt_success_set_gesture_password);
                    break;
            }
        } else {
            // A failed step only shows the adapter's message, so the prompt and the stored pattern
            // stay as they are.
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The skip item is added only when the caller passed skipEnable.
        if (skipEnable) {
            inflater.inflate(R.menu.menu_skip, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skip leaves through the same back handling and consumes the event.
        if (item.getItemId() == R.id.skipMenu) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Without a MainActivity in the stack, the navigation route is opened first. Leaving after
        // a set, close or skip then still ends on the navigation page.
        if (!ActivitiesManager.getInstance().isExist(MainActivity.class)) {
            ARouter.getInstance().build(RouteUtil.builder("/public/navigation")).navigation(getActivity());
        }
        return super.onBackPressed();
    }
}
