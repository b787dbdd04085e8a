/*
 * Hosts one fragment chosen by class name. createIntent stores the name in the extras, and
 * onCreate instantiates that class by reflection into a full-screen container and hands it the
 * whole extras bundle as its arguments. A weak reference to the fragment lets the activity forward
 * activity results and let a BaseFragment2 handle the back key first.
 */
package cn.com.norronix.ssessc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.norronix.ssessc.R;
import cn.com.norronix.ssessc.tools.ActivityStack;
import cn.com.norronix.ssessc.ui.base.BaseActivity;
import cn.com.norronix.ssessc.ui.base.BaseFragment2;

import java.lang.ref.WeakReference;

public class FunctionActivity extends BaseActivity {
    /**
     * Weak, so when it is null or cleared, results and back presses are handled by the activity
     * alone.
     */
    private WeakReference<Fragment> fragmentRef;

    public static Intent createIntent(Context context, Class cls) {
        return createIntent(context, cls, new Bundle());
    }

    /**
     * A null bundle is replaced by an empty one, and "fragmentCls" overwrites any caller value
     * under that key. For example, AreaSelectFragment.class gives
     * "cn.com.norronix.ssessc.ui.area.AreaSelectFragment".
     */
    public static Intent createIntent(Context context, Class cls, Bundle bundle) {
        Intent result = new Intent(context, FunctionActivity.class);
        bundle = bundle == null ? new Bundle() : bundle;
        bundle.putString("fragmentCls", cls.getName());
        result.putExtras(bundle);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Fragment或者Activity的返回事件传递
        if (fragmentRef != null && fragmentRef.get() != null) {
            if (fragmentRef.get() instanceof BaseFragment2) {
                // A true result consumes the event; BaseFragment2's default always returns true
                // after finishing the activity itself.
                if (((BaseFragment2) fragmentRef.get()).handleBackPressed()) {
                    return;
                }
            }
        }

        // Reached only when the fragment is not a BaseFragment2 or declines the event; the
        // activity is removed through ActivityStack before the default back handling runs.
        ActivityStack.getInstance().finishActivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.epEsscContainer);
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String cls = getIntent().getStringExtra("fragmentCls");
        Bundle args = getIntent().getExtras();
        try {
            // The class needs a public no-argument constructor. A missing name, a failed load or a
            // non-Fragment class throws here and is caught below, which leaves the container empty
            // and fragmentRef unset.
            Fragment fragment = (Fragment) Class.forName(cls).newInstance();
            fragment.setArguments(args);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.epEsscContainer, fragment, FunctionActivity.class.getSimpleName());
            transaction.commit();

            fragmentRef = new WeakReference<>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
