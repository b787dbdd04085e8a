/*
 * Reached either through newInstance, which names the fragment class in an extra, or through an
 * ARouter link whose fragmentPath query names a fragment route. onCreate builds the fragment once
 * and places it in android.R.id.content. After a restore the fragment manager has already
 * recreated it, so it is only looked up again.
 */
package cn.dalnedex.android.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Hosts one fragment: the one whose route RouteUtil.builderWithFragment embedded in the link, or
 * the class given to newInstance. Back presses and activity results go to that fragment.
 */
@Route(path = RouteUtil.SIMPLE_PATH)
public class SimpleActivity extends BaseActivity {
    private static final String EXTRA_FRAGMENT = "simpleFragmentCls";
    private Fragment currentFragment;

    public static Intent newInstance(Context context, Class<? extends Fragment> cls) {
        return new Intent(context, SimpleActivity.class).putExtra(EXTRA_FRAGMENT, cls.getName());
    }

    public static boolean isExist(Class<? extends Fragment> cls) {
        for (Activity activity : ActivitiesManager.getInstance().activities()) {
            // Only activities still tracked by ActivitiesManager are checked, meaning those
            // created and not yet destroyed.
            if (activity instanceof SimpleActivity && cls.isInstance(((SimpleActivity) activity).currentFragment))
                return true;
        }
        return false;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building a new fragment here would stack a second one on top of the fragment the manager
        // restored.
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            return;
        }
        currentFragment = createFragment();
        if (currentFragment == null) {
            // An activity route was started instead, or the route was lost.
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, currentFragment).commit();
    }

    private Fragment createFragment() {
        // A missing extras bundle becomes an empty one, so the lookups below return null instead
        // of failing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String cls = extras.getString(EXTRA_FRAGMENT);
        if (cls != null) {
            try {
                // The class needs a public no-argument constructor; any failure to load or build
                // it is rethrown with the class name.
                Fragment fragment = (Fragment) Class.forName(cls).newInstance();
                fragment.setArguments(extras);
                return fragment;
            } catch (Exception e) {
                throw new IllegalArgumentException(cls, e);
            }
        }
        // String.valueOf turns a missing raw URI into the text "null", which parses to a Uri
        // without a query, so path is null and the activity finishes.
        Uri uri = Uri.parse(String.valueOf(extras.getString(ARouter.RAW_URI)));
        String path = uri.getQueryParameter(RouteUtil.FRAGMENT_KEY);
        if (path == null) return null;
        // The fragment route takes the incoming link's query, so
        // /lib/simple?id=7&fragmentPath=/a/b becomes /a/b?id=7&fragmentPath=/a/b.
        Uri target = RouteUtil.builder(path, uri.toString());
        Object found = ARouter.getInstance().build(target).with(extras).navigation(this);
        if (!(found instanceof Fragment)) return null;
        Fragment fragment = (Fragment) found;
        Bundle args = fragment.getArguments();
        // Query values fill only keys the arguments lack, so an extra with the same name wins;
        // each value is stored as a String.
        for (String key : target.getQueryParameterNames()) {
            if (!args.containsKey(key)) args.putString(key, target.getQueryParameter(key));
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // A BaseFragment that returns true from onBackPressed consumes the press, and the activity
        // stays open.
        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            // Forwarded by hand so that results of calls made through this activity reach the
            // fragment.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
