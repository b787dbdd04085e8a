/*
 * Checks the start-up paths: the launcher intent sent into SchemeFilterActivity, the guide pages,
 * fragment routes and a deep link with no route. Each test drives real activities under
 * Robolectric and uses AppDriver.follow to move on to the activity the previous one started. The
 * needGuide_1 tag on App decides whether a launch shows the guide or goes straight home.
 */
package cn.com.norronix.danyang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import cn.com.norronix.danyang.activity.GuideActivity;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.activity.SchemeFilterActivity;
import cn.com.norronix.danyang.fragment.NotFoundFragment;
import cn.com.norronix.danyang.fragment.user.CodeLoginFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {
    private static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher intent goes to SchemeFilterActivity, which picks the first real screen; the
        // activity returned is the one reached by following what it started.
        return AppDriver.follow(Robolectric.buildActivity(SchemeFilterActivity.class, launcher).setup().get());
    }

    @Test
    public void firstStartShowsTheGuideAndItsLastPageLeadsHome() {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);

        // Page index 2 is taken as the last guide page; clicking it must open home, finish the
        // guide and store false under needGuide_1.
        AppDriver.clickPage((ViewGroup) guide.findViewById(R.id.convenientBanner), 2);
        Activity home = AppDriver.follow(guide);

        assertTrue(home instanceof MainActivity);
        assertTrue(guide.isFinishing());
        assertEquals(false, App.getInstance().getTag("needGuide_1"));
    }

    @Test
    public void laterStartsGoHomeWithoutTheGuide() {
        // Setting the tag before launch matches a user who has already seen the guide.
        App.getInstance().setTag("needGuide_1", false);
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void onlyTheLastGuidePageLeavesTheGuide() {
        Activity guide = launch();
        // Page 1 is not the last one, so following stays on the guide and the guide is not
        // finishing.
        AppDriver.clickPage((ViewGroup) guide.findViewById(R.id.convenientBanner), 1);
        assertTrue(AppDriver.follow(guide) instanceof GuideActivity);
        assertFalse(guide.isFinishing());
    }

    @Test
    public void aFragmentRouteOpensSimpleActivityHostingThatFragment() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // builderWithFragment turns the fragment path into a route that SimpleActivity hosts; the
        // login path must resolve to CodeLoginFragment.
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/login")).navigation(home);
        Activity host = AppDriver.follow(home);

        assertTrue(host instanceof SimpleActivity);
        assertTrue(((SimpleActivity) host).getCurrentFragment() instanceof CodeLoginFragment);
    }

    @Test
    public void aLinkWithNoRouteShowsNotFound() {
        // This deep link has no matching route, so the host must show NotFoundFragment.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ep-danyang://overt/nowhere"));
        Activity host = AppDriver.follow(Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get());

        assertTrue(((SimpleActivity) host).getCurrentFragment() instanceof NotFoundFragment);
    }
}
