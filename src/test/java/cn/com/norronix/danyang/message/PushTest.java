/*
 * Sends the app broadcasts shaped like the JPush service's and checks how it reacts. An opened
 * notification leads to a web page when its extra carries a URL. Otherwise it opens a message
 * detail, over a newly started list unless a list is already open. A received logout message logs
 * the user out and offers a login. Logging in, following and loading reuse MessageTest's helpers.
 * After jpush, AppDriver.idle lets the receiver's work on the main thread finish before the
 * checks.
 */
package cn.com.norronix.danyang.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.AppTestCase;
import cn.com.norronix.danyang.Manifest;
import cn.com.norronix.danyang.activity.RsWebActivity;
import cn.com.norronix.danyang.activity.SchemeFilterActivity;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.fragment.user.CodeLoginFragment;
import cn.com.norronix.danyang.fragment.user.MessageDetailFragment;
import cn.com.norronix.danyang.fragment.user.MessageFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PushReceiver gets the broadcasts the JPush service sends the app: its action, the app's category, under the app's JPush permission. */
public class PushTest extends AppTestCase {
    static void jpush(String action, String extra, String key, String text) {
        // The category is the app's package name. The extra carries a JSON string, and key and
        // text supply the alert or message body.
        Intent intent = new Intent(action).addCategory("cn.com.norronix.danyang")
                .putExtra("cn.jpush.android.EXTRA", extra).putExtra(key, text);
        // Every broadcast gets the same title, whatever its kind. Passing the permission means
        // only receivers holding it are sent the broadcast.
        App.getInstance().sendBroadcast(intent.putExtra("cn.jpush.android.TITLE", "下线通知"), Manifest.permission.JPUSH_MESSAGE);
        AppDriver.idle();
    }

    static void opened(String extra) {
        jpush("cn.jpush.android.intent.NOTIFICATION_OPENED", extra, "cn.jpush.android.ALERT", "请于本月底前完成社保卡年审。");
    }

    static Object fragmentOf(Activity host) {
        return ((SimpleActivity) host).getCurrentFragment();
    }

    @Test
    public void anOpenedNotificationWithAUrlOpensIt() {
        Activity home = MessageTest.login("13800000001");
        String url = "http://" + System.getProperty("danyang.host") + "/danyangrs/#/newsDetail?postId=p1";
        // The JSON is assembled by hand, which works only while the URL holds no quote or
        // backslash.
        opened("{\"id\":\"m3\",\"title\":\"新版服务上线\",\"url\":\"" + url + "\"}");
        Activity web = MessageTest.next(home);
        assertTrue(web instanceof RsWebActivity);
        assertEquals(url, web.getIntent().getStringExtra("url"));
    }

    @Test
    public void withoutAUrlItOpensTheDetailOverANewList() {
        MessageTest.login("13800000001");
        opened("{\"id\":\"m1\",\"title\":\"社保卡年审通知\"}");
        // Robolectric hands back the started activities newest first.
        Intent top = shadowOf(App.getInstance()).getNextStartedActivity();
        Intent under = shadowOf(App.getInstance()).getNextStartedActivity();
        // A third start request of null proves that exactly two screens were started.
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());

        // The list is started first so it lies beneath the detail, as on a device.
        assertTrue(fragmentOf(AppDriver.start(under)) instanceof MessageFragment);
        Activity detail = AppDriver.start(top);
        assertTrue(fragmentOf(detail) instanceof MessageDetailFragment);
        assertTrue(AppDriver.visibleTexts(detail).containsAll(Arrays.asList("社保卡年审通知", "请于本月底前完成社保卡年审。")));
    }

    @Test
    public void aNotificationWithNoExtraOpensItsAlertAsTheDetail() {
        MessageTest.login("13800000001");
        // With no extra at all, the alert text becomes the detail's content. Only the newest start
        // is taken here.
        opened(null);
        Intent top = shadowOf(App.getInstance()).getNextStartedActivity();
        Activity detail = AppDriver.start(top);
        assertTrue(fragmentOf(detail) instanceof MessageDetailFragment);
        assertTrue(AppDriver.visibleTexts(detail).contains("请于本月底前完成社保卡年审。"));
    }

    @Test
    public void withAListOpenItOpensOnlyTheDetail() {
        Activity home = MessageTest.login("13800000001");
        // The list is opened directly through its route rather than through the home toolbar.
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/message")).navigation(home);
        Activity list = MessageTest.loaded(MessageTest.next(home));

        opened("{\"id\":\"m1\",\"title\":\"社保卡年审通知\"}");
        // The start may be requested after the broadcast returns, so this waits for it.
        AppDriver.waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent only = shadowOf(App.getInstance()).getNextStartedActivity();
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
        Activity detail = AppDriver.start(only);
        assertTrue(fragmentOf(detail) instanceof MessageDetailFragment);
        assertTrue(AppDriver.visibleTexts(detail).contains("社保卡年审通知"));
        // The open list is kept rather than replaced.
        assertFalse(list.isFinishing());
    }

    @Test
    public void aLogoutMessageLogsTheUserOutAndOffersLogin() {
        Activity home = MessageTest.login("13800000001");
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/message")).navigation(home);
        Activity list = MessageTest.next(home);

        // The extra's type marks a logout, and the MESSAGE text becomes the dialog's body.
        jpush("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"type\":\"logout\"}", "cn.jpush.android.MESSAGE", "您的账号已在其他设备登录");
        assertFalse(((User) App.getInstance().getTag("user2")).isLogined());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的账号已在其他设备登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("去登录", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity login = MessageTest.next(list);
        assertTrue(fragmentOf(login) instanceof CodeLoginFragment);
        assertTrue(list.isFinishing());
        // After login opens, the activity stack holds only home and login, because the list has
        // been finished.
        assertEquals(Arrays.asList(home, login), ActivitiesManager.getInstance().activities());
    }

    @Test
    public void aLogoutMessageWithNobodyLoggedInChangesNothing() {
        App.getInstance().setTag("needGuide_1", false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MessageTest.next(Robolectric.buildActivity(SchemeFilterActivity.class, launcher).setup().get());
        // The count is a baseline so that dialogs shown before the broadcast are not counted.
        int dialogs = ShadowDialog.getShownDialogs().size();

        jpush("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"type\":\"logout\"}", "cn.jpush.android.MESSAGE", "您的账号已在其他设备登录");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // A null here means the logout message started no screen.
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
    }
}
