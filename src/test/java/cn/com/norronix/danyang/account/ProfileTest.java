/*
 * Checks the logged-in account screens reached from the profile and settings: address edit, phone
 * rebinding, password change, logout, and where user routes send users who are not ready. Most
 * tests log in as PHONE through the login screen, then follow routes and clicks, and check both
 * the user App keeps and, where it changes, the backend's stored record.
 */
package cn.com.norronix.danyang.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.fragment.overt.SettingFragment;
import cn.com.norronix.danyang.fragment.user.BindSsnFragment;
import cn.com.norronix.danyang.fragment.user.CodeLoginFragment;
import cn.com.norronix.danyang.fragment.user.ProfileFragment;
import cn.com.norronix.danyang.fragment.user.UpdatePwdFragment;
import cn.com.norronix.danyang.fragment.user.VerifyIdentityFragment;
import cn.com.norronix.danyang.fragment.user.profile.UpdateAddressFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.com.norronix.danyang.presenter.user.profile.BindPhoneFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AccountScreens {
    private static final String PHONE = "13800000001";

    @Test
    public void profileShowsTheUserAndSavesANewAddress() {
        // The profile fills its rows from the logged-in user; the phone row shows the masked form
        // from getEncryptPhone.
        Activity profile = open(login(PHONE, PWD, MainActivity.class), "/user/profile", ProfileFragment.class);
        assertEquals("丹阳市云阳街道人民路1号", text(profile, R.id.addressCtv));
        assertEquals(user().getEncryptPhone(), text(profile, R.id.phoneCtv));

        click(profile, R.id.addressCtv);
        Activity screen = reach(profile, UpdateAddressFragment.class);
        assertEquals("丹阳市云阳街道人民路1号", text(screen, R.id.editText));
        type(screen, R.id.editText, "丹阳市新民路");
        shadowOf(screen).clickMenuItem(R.id.completeMenu);
        // Cancelling the confirm dialog leaves the screen open, so the field can be edited again.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        // the address edited after a cancel is the one saved
        type(screen, R.id.editText, "丹阳市新民路2号");
        shadowOf(screen).clickMenuItem(R.id.completeMenu);
        // Confirming saves and closes the screen; the new address must then be in both the App
        // user and the backend record.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitFor(screen::isFinishing);
        assertEquals("丹阳市新民路2号", user().address);
        assertEquals("丹阳市新民路2号", backend.storedUser(PHONE).get("address").getAsString());
    }

    @Test
    public void theBoundPhoneIsChangedFromTheProfile() {
        Activity profile = open(login(PHONE, PWD, MainActivity.class), "/user/profile", ProfileFragment.class);
        click(profile, R.id.phoneCtv);
        Activity screen = reach(profile, BindPhoneFragment.class);
        assertEquals(PHONE, text(screen, R.id.phoneTv));
        // The rebind runs in steps on one screen: the current phone is confirmed, then nameEt,
        // securityEt and cardEt are filled, and only after that second submit does the verify-code
        // control exist.
        click(screen, R.id.submitBtn);

        type(screen, R.id.nameEt, "张三");
        type(screen, R.id.securityEt, "321181199001010011");
        type(screen, R.id.cardEt, "A00000001");
        click(screen, R.id.submitBtn);
        AppDriver.waitFor(() -> screen.findViewById(R.id.getVerifyCodeTv) != null);

        type(screen, R.id.phoneEt, "13900000011");
        click(screen, R.id.getVerifyCodeTv);
        waitToast("验证码已发送");
        // The SMS code is read from the backend, which keeps the last code sent to each phone.
        type(screen, R.id.verifyEt, backend.lastSmsCode("13900000011"));
        click(screen, R.id.submitBtn);
        AppDriver.waitFor(screen::isFinishing);
        assertEquals("13900000011", user().phoneNo);
        // The backend record under the new phone keeps id u1, so the same account was rebound
        // rather than a new one made.
        assertEquals("u1", backend.storedUser("13900000011").get("id").getAsString());
    }

    @Test
    public void aChangedPasswordLogsInAndAWeakOneIsPromptedForChange() {
        Activity screen = open(login(PHONE, PWD, MainActivity.class), "/user/updatePwd", UpdatePwdFragment.class);
        type(screen, R.id.oldPwdEt, PWD);
        // 12345678 is treated as weak: logging in with it afterwards raises the change prompt.
        type(screen, R.id.newPwdEt, "12345678");
        type(screen, R.id.confirmPwdEt, "12345678");
        click(screen, R.id.saveBt);
        waitToast("密码修改成功");
        assertTrue(screen.isFinishing());

        Activity home = login(PHONE, "12345678", MainActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您的密码设置过于简单，为了安全请及时修改", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the prompt must lead to the password change screen.
        reach(home, UpdatePwdFragment.class);
    }

    @Test
    public void settingsOpenTheirScreensAndLogoutForgetsTheUser() {
        Activity home = login(PHONE, PWD, MainActivity.class);
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(4);
        AppDriver.idle();
        click(home, R.id.settingCtv);
        Activity settings = reach(home, SettingFragment.class);
        // The gesture lock switch starts unselected for this user.
        assertFalse(settings.findViewById(R.id.gestureSwitchIv).isSelected());
        click(settings, R.id.bindCtv);
        // This user is already bound, so the bind row only shows a toast.
        assertEquals("已绑定账号", toast());
        click(settings, R.id.pwdCtv);
        reach(settings, UpdatePwdFragment.class);

        // Logout is clicked on home, not on settings; after confirming, the user is logged out and
        // the logout row is hidden.
        click(home, R.id.loginOutCtv);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(user().isLogined());
        assertEquals(View.GONE, home.findViewById(R.id.loginOutCtv).getVisibility());
    }

    @Test
    public void userRoutesSendALoggedOutUserToLoginAndOneWithoutACardToBindIt() {
        // Logged out, the profile route ends at login; 13800000002 has no card, so both its login
        // and the profile route end at BindSsnFragment.
        open(home(), "/user/profile", CodeLoginFragment.class);
        login("13800000002", PWD, BindSsnFragment.class);
        open(home(), "/user/profile", BindSsnFragment.class);
    }

    @Test
    public void deprecatedVerifyIdentityListsTheCounterCheck() {
        Activity screen = open(login(PHONE, PWD, MainActivity.class), "/user/verify/identity", VerifyIdentityFragment.class);
        // The screen fills in after the backend answers, so the test waits for the certified
        // status before reading the texts.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(screen).contains("已认证"));
        List<String> texts = AppDriver.visibleTexts(screen);
        assertTrue(texts.contains("柜台实名认证"));
        // The ID card is shown masked, followed by four spaces and the name.
        assertTrue(texts.contains(user().getEncryptIdCard() + "    张三"));
    }
}
