/*
 * Hosts five bottom tabs (home, service, policy, news and profile) as fixed fragments in a
 * ViewPager tied to a TabLayout. The tab extra is one-based: 1 selects the first page and 0 leaves
 * the selection alone. It is injected by ARouter on creation and read again in onNewIntent. On
 * creation the screen also shows a one-time weak-password warning and asks AppVersionPresenter for
 * the latest version, whose result may show an update dialog.
 */
package cn.com.norronix.danyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.AppVersion;
import cn.com.norronix.danyang.fragment.HomeFragment;
import cn.com.norronix.danyang.fragment.MeFragment;
import cn.com.norronix.danyang.fragment.NewsFragment;
import cn.com.norronix.danyang.fragment.ServiceFragment;
import cn.com.norronix.danyang.presenter.overt.AppVersionPresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.RsTools;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.AppUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = MainPage.URI_MAIN_NAVIGATION)
public class MainActivity extends BaseActivity implements AppVersionPresenter.View {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @Autowired
    int tab;
    AlertDialog versionDialog;
    AppVersionPresenter presenter = new AppVersionPresenter(this);
    /**
     * The adapter returns these same instances, so the array order must match the createTab calls
     * below.
     */
    Fragment[] fragments = new Fragment[]{new HomeFragment(), new ServiceFragment(),
            NewsFragment.newInstance(NewsFragment.TYPE_POLICY), NewsFragment.newInstance(NewsFragment.TYPE_NEWS), new MeFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);
        // Injection must run before tab is read below.
        ARouter.getInstance().inject(this);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the page count keeps every page alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.length);
        // Each tab gets a custom TextView with its icon above the label; only the first tab is
        // selected explicitly.
        createTab(tabLayout.getTabAt(0), R.string.nav_home, R.drawable.selector_nav_home).select();
        createTab(tabLayout.getTabAt(1), R.string.nav_service, R.drawable.selector_nav_service);
        createTab(tabLayout.getTabAt(2), R.string.nav_policy, R.drawable.selector_nav_policy);
        createTab(tabLayout.getTabAt(3), R.string.nav_news, R.drawable.selector_nav_news);
        createTab(tabLayout.getTabAt(4), R.string.nav_me, R.drawable.selector_nav_me);
        // Example: tab=3 selects page index 2, the policy list.
        if (tab >= 1)
            viewPager.setCurrentItem(tab - 1);

        if (App.isWeakPwd) {
            new AlertDialog.Builder(this).setMessage("您的密码设置过于简单，为了安全请及时修改")
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/updatePwd")).navigation(MainActivity.this);
                    }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
            // Cleared right after the dialog is shown, so the warning appears once each time the
            // flag is set.
            App.isWeakPwd = false;
        }
        presenter.load();
    }

    private TabLayout.Tab createTab(TabLayout.Tab tab, int name, int img) {
        tab.setCustomView(R.layout.tab_main_bottom);
        // The cast requires the root of tab_main_bottom to be a TextView.
        TextView textView = (TextView) tab.getCustomView();
        textView.setCompoundDrawablesWithIntrinsicBounds(0, img, 0, 0);
        textView.setText(name);
        return tab;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);
        int tab = getIntent().getIntExtra("tab", 0);
        if (tab >= 1)
            viewPager.setCurrentItem(tab - 1);
    }

    public Fragment getCurrentFragment() {
        Fragment currentFragment = null;
        // getItem returns the stored instance rather than a new one, so this yields the fragment
        // actually on screen.
        if (viewPager.getCurrentItem() >= 0)
            currentFragment = ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
        return currentFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the shown fragment as visible to the user again when this screen returns to the
        // foreground.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null)
            currentFragment.setUserVisibleHint(true);
    }

    @Override
    public void onAppVersionResult(boolean success, String msg, AppVersion data) {
        if (success && data != null) {
            int code = AppUtils.getAppVersionCode();
            // Example: with installed code 10 and versionCode 12, forceVersionCode 11 gives a
            // forced update, while 9 gives an optional one. With versionCode 10 and
            // forceVersionCode 9, nothing is shown.
            boolean force = data.forceVersionCode > code;
            if (data.versionCode > code || force) {
                // The dialog is built once, from the first qualifying result's data and force
                // flag, and reused after that.
                if (versionDialog == null)
                    versionDialog = RsTools.createVersionUpdateDialog(this, force, data);
                versionDialog.show();
            }
        }
    }
}
