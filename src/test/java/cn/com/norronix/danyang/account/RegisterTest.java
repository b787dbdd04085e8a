/*
 * Drives the account screens through the UI against the test backend: registering a new phone
 * number, refusing a wrong, mistyped or expired code, and resetting a forgotten password.
 * registerWithCodeSent goes from the login screen to the register screen, passes the image check
 * and waits until the backend has sent the SMS code. The two submit overloads then fill the code
 * and both password fields and press submit. Each test reads the code it needs back from the
 * backend with lastSmsCode, so that call only works after a code has been sent for that phone.
 */
package cn.com.norronix.danyang.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.fragment.overt.ForgetLoginPasswordFragment;
import cn.com.norronix.danyang.fragment.overt.RegisterFragment;
import cn.com.norronix.danyang.fragment.user.BindSsnFragment;
import cn.com.norronix.danyang.fragment.user.CodeLoginFragment;
import cn.com.norronix.danyang.host.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AccountScreens {
    private static final String PHONE = "13900000009";

    /** The register screen, opened from login, with an SMS code sent to PHONE. */
    private static Activity registerWithCodeSent(Activity login) {
        click(login, R.id.registerTv);
        Activity screen = reach(login, RegisterFragment.class);
        type(screen, R.id.phoneEt, PHONE);
        // The image code is read back from the shown fragment, so the SMS request passes the image
        // check.
        type(screen, R.id.imgCodeEt, imageCode(fragment(screen)));
        click(screen, R.id.getVerifyCodeTv);
        // Waiting for the sent toast ensures the backend holds a code before callers read
        // lastSmsCode.
        waitToast("验证码已发送");
        return screen;
    }

    /**
     * Submits with both password fields equal.
     */
    private static void submit(Activity screen, String code) {
        submit(screen, code, "new12345");
    }

    /**
     * The first password is always "new12345". The again argument lets a test send a different
     * second entry and trigger the mismatch path.
     */
    private static void submit(Activity screen, String code, String again) {
        type(screen, R.id.verifyEt, code);
        type(screen, R.id.passEt, "new12345");
        type(screen, R.id.pass2Et, again);
        ((CheckBox) screen.findViewById(R.id.agreementCb)).setChecked(true);
        click(screen, R.id.submitBtn);
    }

    @Test
    public void registeringLogsTheNewAccountIn() {
        Activity login = open(home(), "/overt/login", CodeLoginFragment.class);
        Activity screen = registerWithCodeSent(login);
        // "new12354" differs from "new12345" only in its last two digits. The screen must stay
        // open and no user may be stored.
        submit(screen, backend.lastSmsCode(PHONE), "new12354");
        waitToast("密码不匹配，请重新输入");
        assertFalse(screen.isFinishing());
        assertNull(backend.storedUser(PHONE));
        // The same screen and code are reused: the mismatch did not use up the SMS code.
        submit(screen, backend.lastSmsCode(PHONE));
        AppDriver.waitFor(screen::isFinishing);

        // Robolectric does not deliver activity results by itself. The finished register screen's
        // result code and intent are handed to the login screen by hand, as the framework would
        // do.
        ShadowActivity result = shadowOf(screen);
        shadowOf(login).receiveResult(screen.getIntent(), result.getResultCode(), result.getResultIntent());
        // The login screen reacts to that result by moving on to the bind page with the new user
        // logged in.
        reach(login, BindSsnFragment.class);
        assertEquals(PHONE, user().phoneNo);
        assertTrue(user().isLogined());
        assertEquals("new12345", backend.storedUser(PHONE).get("password").getAsString());
    }

    @Test
    public void wrongOrExpiredCodesAreRefused() {
        Activity screen = open(home(), "/overt/register", RegisterFragment.class);
        type(screen, R.id.phoneEt, PHONE);
        // Prefixing "x" makes the image code wrong, so no SMS is sent.
        type(screen, R.id.imgCodeEt, "x" + imageCode(fragment(screen)));
        click(screen, R.id.getVerifyCodeTv);
        waitToast("图形验证码错误");

        screen = registerWithCodeSent(open(home(), "/overt/login", CodeLoginFragment.class));
        String code = backend.lastSmsCode(PHONE);
        // Changes only the first digit, '1' to '2' and anything else to '1', so the code always
        // differs from the real one. For example, "123456" becomes "223456".
        submit(screen, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        waitToast("验证码错误");
        // Moves the backend clock six minutes on, past the code's validity, so the correct code
        // below is refused as expired.
        backend.advanceClock(6 * 60 * 1000);
        submit(screen, code);
        waitToast("验证码已过期，请重新获取");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        Activity login = open(home(), "/overt/login", CodeLoginFragment.class);
        click(login, R.id.forgetpwdTv);
        Activity screen = reach(login, ForgetLoginPasswordFragment.class);
        type(screen, R.id.et_mobile, "13800000002");
        type(screen, R.id.imgCodeEt, imageCode(fragment(screen)));
        click(screen, R.id.tv_getCode);
        // The reset flow asks for confirmation in a dialog before it sends the code.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The code is sent off the main thread, so the test polls the backend instead of waiting
        // for a toast.
        AppDriver.waitFor(() -> backend.lastSmsCode("13800000002") != null);

        type(screen, R.id.et_code, backend.lastSmsCode("13800000002"));
        click(screen, R.id.btn);
        // Step two appears only once the code is accepted. The same button then submits the new
        // password.
        View step2 = screen.findViewById(R.id.ll_step2);
        AppDriver.waitFor(() -> step2.getVisibility() == View.VISIBLE);
        type(screen, R.id.et_password, "reset888");
        type(screen, R.id.et_passwordAgain, "reset889");
        click(screen, R.id.btn);
        waitToast("新密码不匹配，请重新输入");
        type(screen, R.id.et_passwordAgain, "reset888");
        click(screen, R.id.btn);
        waitToast("密码重置成功");

        // Logging in with the new password and getting user "u2" shows that the existing seed
        // account was changed.
        login("13800000002", "reset888", BindSsnFragment.class);
        assertEquals("u2", user().userId);
    }
}
