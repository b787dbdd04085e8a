/*
 * Tests of the Me tab: logged out, it offers login, about and the hotline; with a stored session
 * it shows the user the backend reports and logs out through a confirm dialog; and after the
 * backend is reset, a second launch keeps the stored user and shows no unread dot.
 */
package cn.com.norronix.danyang.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.fragment.user.CodeLoginFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.dalnedex.android.library.SimpleActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MeTest extends ShellTestCase {

    @Test
    public void loggedOutMeOffersLoginAboutAndTheHotline() {
        MainActivity main = openMain();
        View me = tab(main, ME);

        assertTrue(texts(me).contains("点击登录"));
        assertFalse(texts(me).contains("退出登录"));
        tap(me, "关于我们");
        // The about page URL is built from the version name and code, 1.2.0 and 120.
        assertEquals(Rs.getAboutUs("1.2.0", 120), webUrl(next()));
        tap(me, "咨询电话 12333");
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12333", dial.getDataString());
        tap(me, "点击登录");
        // follow returns the login screen the tap started, which must open on code login.
        SimpleActivity login = (SimpleActivity) AppDriver.follow(main);
        assertTrue(login.getCurrentFragment() instanceof CodeLoginFragment);
    }

    @Test
    public void aStoredSessionShowsTheUserTheBackendReportsAndLogoutClearsIt() {
        // The stored session holds only its tokens: what the Me tab shows is the user the backend reports.
        JsonObject tokens = Rs.user().login("13800000001", "abc12345", "CLIENT_ID_PLACEHOLDER", "password", "CLIENT_SECRET_PLACEHOLDER").blockingFirst();
        User stored = new User();
        // The new user gets only the two tokens, so name and id must come from the backend.
        stored.setToken(tokens.get("access_token").getAsString(), tokens.get("refresh_token").getAsString());
        App.getInstance().setTag("user2", stored);
        View me = tab(openMain(), ME);

        // The 18-digit id shows its first six and last one digit, with eleven stars between.
        shows(me, "张三", "321181***********1", "已绑定社保卡", "退出登录");
        tap(me, "退出登录");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // The tag still holds a User after logout, only no longer logged in.
        assertFalse(((User) App.getInstance().getTag("user2")).isLogined());
        assertTrue(texts(me).contains("点击登录"));
        assertFalse(texts(me).contains("退出登录"));
    }

    @Test
    public void anExpiredSessionKeepsTheStoredUserAndShowsNoUnreadBadge() {
        login(openMain());
        String token = ((User) App.getInstance().getTag("user2")).accessToken;
        // After backend.reset the second launch runs with the token from the first login; the
        // stored name and the token must stay, and the home page shows no unread dot.
        backend.reset();
        MainActivity main = openMain();

        assertTrue(texts(tab(main, ME)).contains("张三"));
        assertEquals(token, ((User) App.getInstance().getTag("user2")).accessToken);
        assertFalse(badge(tab(main, HOME)));
    }
}
