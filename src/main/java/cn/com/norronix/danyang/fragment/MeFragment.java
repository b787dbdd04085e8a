/*
 * Builds the personal "me" tab: a profile panel, a message menu with an unread badge, logout, a
 * version check and links to profile, settings, phone service and an about page. loadData reads
 * the stored "user2" object to switch the panel between logged-in and logged-out views, and asks
 * UnreadPresenter for counts that come back through onUnreadResult to set the badge. Logout clears
 * that stored user and reruns loadData, so the same path redraws the screen. The version row asks
 * AppVersionPresenter to load, and onAppVersionResult chooses between an update dialog and a
 * toast. MeFragment_ViewBinding fills the view fields and calls the click methods.
 */
package cn.com.norronix.danyang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.AppVersion;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.presenter.UnreadPresenter;
import cn.com.norronix.danyang.presenter.UserInfoPresenter;
import cn.com.norronix.danyang.presenter.overt.AppVersionPresenter;
import cn.com.norronix.danyang.tool.RsTools;
import cn.com.norronix.widget.MePanel;
import cn.com.norronix.widget.MsgView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.AppUtils;
import cn.dalnedex.android.library.tool.IntentUtils;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class MeFragment extends ToolbarFragment implements Toolbar.OnMenuItemClickListener,
        UnreadPresenter.View,
        AppVersionPresenter.View,
        IBaseView {

    /**
     * Set by MeFragment_ViewBinding; onCreateView and loadData use these views, so they must be
     * bound before either runs.
     */
    MePanel mePanel;
    View loginOutCtv;
    PureRowTextView versionCtv;

    UserInfoPresenter userInfoPresenter = new UserInfoPresenter(this);
    AppVersionPresenter versionPresenter = new AppVersionPresenter(this);
    UnreadPresenter unreadPresenter = new UnreadPresenter(this);

    /**
     * Each dialog is built the first time it is needed and reused after that, so each is created
     * at most once per fragment instance.
     */
    AlertDialog loginOutDialog;
    AlertDialog versionDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_me, container, false);
        super.bindToolbarView(view, R.string.nav_me);

        // enableUnRead later looks up the badge in this inflated menu, under msgMenu.
        toolbar.inflateMenu(R.menu.menu_msg);
        toolbar.setOnMenuItemClickListener(this);
        mePanel.setOnMeClickListener(() -> {
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/login")).navigation(getActivity());
        });
        versionCtv.setPureText("v " + AppUtils.getAppVersionName());
        return view;
    }

    @Override
    protected void loadData() {
        // A missing user and a user whose isLogined is false are handled the same way: the panel
        // shows the login prompt and the logout row is hidden.
        User user = (User) App.getInstance().getTag("user2");
        if (null==user || !user.isLogined()) {
            //未登录
            mePanel.enableNotLogin();
            loginOutCtv.setVisibility(View.GONE);
        } else {
            mePanel.setValue(user.getDisplayName(),user.imgStr,user.getEncryptIdCard(),user.isBindCard());
            loginOutCtv.setVisibility(View.VISIBLE);
        }
        // The badge is cleared here and is turned on again only when onUnreadResult reports a
        // nonzero total.
        unreadPresenter.getMessageRead();
        enableUnRead(false);
    }

    public void onInfoClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/profile")).navigation(getActivity());
    }

    public void onSettingClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/setting")).navigation(getActivity());
    }

    public void onOnlinePhoneClick() {
        getActivity().startActivity(IntentUtils.getDialIntent("12333"));
    }

    public void onAboutUsClick() {
        // The about page is a web route whose url is built from the installed version name and
        // code.
        ARouter.getInstance().build(RouteUtil.builder("/public/web"))
                .withString("url", Rs.getAboutUs(AppUtils.getAppVersionName(), AppUtils.getAppVersionCode()))
                .navigation(getActivity());
    }

    public void onVersionClick() {
        versionPresenter.load();
    }

    public void onLoginOutClick() {
        if (null == loginOutDialog) {
            // Built on the first click; later clicks only show it again.
            loginOutDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("温馨提示")
                    .setMessage("您确定要退出账户吗？")
                    .setPositiveButton(R.string.sure, (dialog, which) -> {
                        // Clearing the stored user before loadData makes loadData take its
                        // not-logged-in branch.
                        App.getInstance().setTag("user2", null);
                        loadData();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .create();
            loginOutDialog.show();
            // Runs after show(), because an AlertDialog creates its buttons only when it is first
            // shown.
            RsTools.updateDialogButtonColor(loginOutDialog, R.color.ignore_title, R.color.colorAccent);
        } else {
            loginOutDialog.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.msgMenu:
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/message")).navigation(getActivity());
                // Returning true marks the click as handled; any other item falls through to
                // false.
                return true;
        }
        return false;
    }

    @Override
    public boolean canBack() {
        return false;
    }

    @Override
    public boolean usedInflateMenu() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user info every time the fragment resumes.
        userInfoPresenter.load();
    }

    @Override
    public void onAppVersionResult(boolean success, String message, AppVersion appVersion) {
        if (success) {
            // A successful result with no version object shows nothing.
            if (null != appVersion) {
                int currentVersionCode = AppUtils.getAppVersionCode();
                // Both codes are compared with the installed one. With current 10, versionCode 12
                // and forceVersionCode 9, result is true and force is false, so an optional update
                // dialog opens. With forceVersionCode 11 the update is forced. Equal codes count
                // as up to date.
                boolean force = appVersion.forceVersionCode > currentVersionCode;
                boolean result = appVersion.versionCode > currentVersionCode;
                if (result || force) {//需要升级
                    // The dialog is cached with the force flag and version of the first result
                    // that needed it, and later results reuse it.
                    if (null == versionDialog) {
                        versionDialog = RsTools.createVersionUpdateDialog(getActivity(), force, appVersion);
                    }
                    versionDialog.show();

                } else {//不需要升级
                    ToastUtils.showLong("当前已是最新版本");
                }
            }
        } else {
            // On failure the presenter's message is shown unchanged.
            ToastUtils.showLong(message);
        }
    }

    @Override
    public void onUnreadResult(int officialCount, int noticeCount) {
        // For example, officialCount 0 and noticeCount 2 gives 2, so the badge is shown.
        enableUnRead(officialCount + noticeCount > 0);
    }


    private void enableUnRead(boolean enable) {
        MenuItem messageMenu = toolbar.getMenu().findItem(R.id.msgMenu);
        // Skips the badge if the menu item or its action view is absent. The action view must be a
        // MsgView, or the cast fails.
        if (null != messageMenu && null != messageMenu.getActionView()) {
            MsgView view = (MsgView) messageMenu.getActionView();
            view.enableUnRead(enable);
        }
    }

}
