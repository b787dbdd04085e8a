/*
 * Checks logging in by password and by a third-party auth link, and the refusals, through the real
 * login screen and the shared backend. A successful login is read back from the user App keeps
 * under user2, the push alias, and the phone set App keeps under userList.
 */
package cn.com.norronix.danyang.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.activity.SchemeFilterActivity;
import cn.com.norronix.danyang.fragment.user.CodeLoginFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountScreens {
    @Test
    public void loginStoresTheUserSetsTheAliasAndGoesHome() {
        // 13800000001 with PWD is an account the backend starts with; its id is u1, and that id
        // also becomes the push alias.
        login("13800000001", PWD, MainActivity.class);
        assertTrue(user().isLogined());
        assertEquals("u1", user().userId);
        assertEquals("u1", JPushInterface.alias);
        assertEquals(Collections.singleton("13800000001"), App.getInstance().getTag("userList"));
    }

    @Test
    public void jiangsuLinkLogsInThroughTheStartActivity() {
        // The backend issues an auth code for the phone, and the link carries it to
        // SchemeFilterActivity, which must log that user in and reach home.
        String code = backend.thirdPartyAuthCode("13800000001");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ep-danyang://overt/jsLogin?authCode=" + code));
        reach(Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get(), MainActivity.class);
        assertEquals("u1", user().userId);
        assertTrue(user().isLogined());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Activity screen = open(home(), "/overt/login", CodeLoginFragment.class);
        type(screen, R.id.phoneEt, "13800000001");
        type(screen, R.id.verifyEt, "abc99999");
        click(screen, R.id.submitBtn);
        // The refusal toast follows the backend's answer, so the test waits for it instead of
        // reading it right after the click.
        waitToast("用户名或密码错误");
        assertFalse(user().isLogined());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyFieldShowsItsHint() {
        Activity screen = open(home(), "/overt/login", CodeLoginFragment.class);
        // The checks run in order: with both fields empty only the phone hint shows, and the
        // password hint shows once a phone is typed.
        click(screen, R.id.submitBtn);
        assertEquals("请输入手机号码", toast());
        type(screen, R.id.phoneEt, "13800000001");
        click(screen, R.id.submitBtn);
        assertEquals("请输入6-20位登录密码", toast());
    }

    /** No Alipay here: the served SDK answers the auth task itself, and the screen shows its answer. */
    @Test
    public void alipayLoginShowsWhatTheSdkReports() {
        Activity screen = open(home(), "/overt/login", CodeLoginFragment.class);
        click(screen, R.id.alipayIv);
        // This waits for any toast without checking its text; the user must stay logged out and no
        // activity may have been started.
        AppDriver.waitFor(() -> toast() != null);
        assertFalse(user().isLogined());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
