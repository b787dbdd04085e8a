/*
 * Checks binding a social security card to a logged-in user, the face step that the backend
 * requires for one seed card, and unbinding with an SMS code. A fake camera frame is handed to the
 * app through the "hlliveness.frame" system property, which points at a temp file; the @After
 * method clears it after every test. Tests drive the bind page, then check both the in-app user
 * and the backend's stored record.
 */
package cn.com.norronix.danyang.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.fragment.user.BindSsnFragment;
import cn.com.norronix.danyang.fragment.user.BindSsnSuccessFragment;
import cn.com.norronix.danyang.fragment.user.UnBindSsnFragment;
import cn.com.norronix.danyang.fragment.user.UnbindSsnSuccessFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.aigestudio.wheelpicker.WheelPicker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a card (with the face step when the server asks for it) and unbinding it. */
public class CardBindTest extends CardTestCase {
    /**
     * ID and bank card numbers of a card whose bind completes with no face step.
     */
    static final String WANG_ID = "321181197003030033", WANG_BANK = "6217000000000000003";

    @After
    public void noCamera() {
        // Without this, a frame set by one test would still be seen by the next one.
        System.clearProperty("hlliveness.frame");
    }

    /**
     * Writes the frame bytes to a temp file and publishes its path in the system property that the
     * face check reads.
     */
    static void camera(byte[] frame) throws Exception {
        File f = File.createTempFile("frame", ".jpg");
        f.deleteOnExit();
        Files.write(f.toPath(), frame);
        System.setProperty("hlliveness.frame", f.getPath());
    }

    /** Logs in the seed user 13800000002, whose card needs the face step, and submits it. */
    static Activity submitCardNeedingFace() {
        Activity bind = login("13800000002");
        type(bind, R.id.accountEt, "32118119850202002X");
        type(bind, R.id.bankCardEt, "6217000000000000002");
        bind.findViewById(R.id.submitBtn).performClick();
        // The face dialog is recognised by its registerPhoneTv view, so the method returns only
        // once it is shown.
        AppDriver.waitFor(() -> dialogWith(R.id.registerPhoneTv) != null);
        return bind;
    }

    @Test
    public void aBoundUserPassesTheRealNameCheck() {
        Activity bind = login("13800000003");
        assertTrue(fragment(bind) instanceof BindSsnFragment);
        // before binding, a user page leads to the bind page
        bind = open(bind, "/user/unbindSsn");
        assertTrue(fragment(bind) instanceof BindSsnFragment);

        type(bind, R.id.accountEt, WANG_ID);
        type(bind, R.id.bankCardEt, WANG_BANK);
        bind.findViewById(R.id.submitBtn).performClick();
        AppDriver.waitFor(() -> user().isBindCard());
        Activity home = AppDriver.follow(bind);

        // For this card the bind completes without the face dialog ever appearing.
        assertNull("no face step for this card", dialogWith(R.id.registerPhoneTv));
        assertEquals(WANG_ID, backend.storedUser("13800000003").get("card").getAsString());
        assertEquals("王五", user().name);
        assertTrue(home instanceof MainActivity);
        assertTrue(fragment(open(home, "/user/unbindSsn")) instanceof UnBindSsnFragment);
    }

    @Test
    public void bindingWithNoHomeOpenOpensHomeOnce() {
        Activity bind = login("13800000003");
        // With MainActivity finished, the bind screen has to start home itself. The test checks
        // this happens exactly once.
        ActivitiesManager.getInstance().finishActivity(MainActivity.class);
        type(bind, R.id.accountEt, WANG_ID);
        type(bind, R.id.bankCardEt, WANG_BANK);
        bind.findViewById(R.id.submitBtn).performClick();
        AppDriver.waitFor(() -> user().isBindCard() && bind.isFinishing());
        AppDriver.idle();
        int homes = 0;
        // getNextStartedActivity removes each recorded start intent, so the loop counts every
        // start once and stops at null.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(i.getComponent().getClassName())) homes++;
        }
        assertEquals(1, homes);
    }

    @Test
    public void aWrongCardIsRefusedAndTheCardNumberCanBeUsedInstead() {
        Activity bind = login("13800000003");
        bind.findViewById(R.id.typeTv).performClick();
        AppDriver.idle();
        Dialog types = dialogWith(R.id.wheelPicker);
        ((WheelPicker) types.findViewById(R.id.wheelPicker)).setSelectedItemPosition(1);
        types.findViewById(R.id.sureTv).performClick();
        AppDriver.idle();
        assertEquals("社保卡号", ((android.widget.TextView) bind.findViewById(R.id.typeTv)).getText().toString());

        type(bind, R.id.accountEt, "A00000003");
        type(bind, R.id.bankCardEt, "6217000000000000002");
        bind.findViewById(R.id.submitBtn).performClick();
        // The card number does not match this bank card, so nothing is bound on the client or the
        // backend.
        assertToast("社保卡信息不匹配，请核对后重试");
        assertFalse(user().isBindCard());
        assertFalse(backend.storedUser("13800000003").has("card"));

        // Only the bank card changes. The stored card is WANG_ID, which shows the backend resolves
        // the ID from the card number.
        type(bind, R.id.bankCardEt, WANG_BANK);
        bind.findViewById(R.id.submitBtn).performClick();
        AppDriver.waitFor(() -> user().isBindCard());
        assertEquals(WANG_ID, backend.storedUser("13800000003").get("card").getAsString());
    }

    @Test
    public void onFace001TheFaceCheckSendsTheCameraFrame() throws Exception {
        // A 300-byte frame filled with 7s, large enough to pass as a face.
        byte[] frame = new byte[300];
        Arrays.fill(frame, (byte) 7);
        camera(frame);
        Activity bind = submitCardNeedingFace();
        Dialog face = dialogWith(R.id.registerPhoneTv);
        assertEquals("为保障您的账户安全，需要进行人脸识别验证", ((android.widget.TextView) face.findViewById(R.id.contentTv)).getText().toString());
        assertFalse(user().isBindCard());

        face.findViewById(R.id.submitBtn).performClick();
        AppDriver.waitFor(() -> user().isBindCard());
        Activity done = AppDriver.follow(bind);

        // The backend's first face record carries the frame as single-line Base64, exactly as the
        // Android Base64 NO_WRAP flag encodes it.
        assertEquals(Base64.encodeToString(frame, Base64.NO_WRAP), backend.records("face").get(0).get("photo").getAsString());
        // A passed face check leaves the stored user at auth level 3.
        assertEquals(3, backend.storedUser("13800000002").get("authlevel").getAsInt());
        assertTrue(fragment(done) instanceof BindSsnSuccessFragment);
        assertTrue(AppDriver.visibleTexts(done).contains("预留手机已改成13800000002"));
    }

    @Test
    public void aFailedFaceCheckSendsNothing() throws Exception {
        Activity bind = submitCardNeedingFace();
        Dialog face = dialogWith(R.id.registerPhoneTv);
        // no camera frame: the check fails and the bind is not retried
        face.findViewById(R.id.submitBtn).performClick();
        AppDriver.idle();
        assertFalse(face.isShowing());

        // a frame too small to be a face
        camera(new byte[10]);
        // Submitting the bind again brings the face dialog back.
        bind.findViewById(R.id.submitBtn).performClick();
        AppDriver.waitFor(face::isShowing);
        face.findViewById(R.id.submitBtn).performClick();
        assertToast("人脸信息采集失败");

        assertTrue(backend.records("face").isEmpty());
        assertFalse(backend.storedUser("13800000002").has("card"));
        assertFalse(user().isBindCard());
    }

    @Test
    public void unbindingWithTheSmsCodeMakesTheUserUnbound() throws Exception {
        Activity home = login("13800000001");
        Activity unbind = open(home, "/user/unbindSsn");
        UnBindSsnFragment page = (UnBindSsnFragment) fragment(unbind);
        // codeToken is private. It is read by reflection and polled until the page has fetched it;
        // the backend then gives the image code for that token.
        Field codeToken = UnBindSsnFragment.class.getDeclaredField("codeToken");
        codeToken.setAccessible(true);
        AppDriver.waitFor(() -> readField(codeToken, page) != null);
        type(unbind, R.id.imgCodeEt, backend.imageCode((String) readField(codeToken, page)));
        unbind.findViewById(R.id.getVerifyCodeTv).performClick();
        AppDriver.waitFor(() -> backend.lastSmsCode("13800000001") != null);
        type(unbind, R.id.verifyEt, backend.lastSmsCode("13800000001"));
        unbind.findViewById(R.id.saveBt).performClick();
        // Waits on the backend record, since the client updates asynchronously.
        AppDriver.waitFor(() -> !backend.storedUser("13800000001").has("card"));
        Activity done = AppDriver.follow(unbind);
        assertTrue(fragment(done) instanceof UnbindSsnSuccessFragment);

        // The back button on the success page returns home, after which the user is shown as
        // unbound.
        done.findViewById(R.id.backBt).performClick();
        home = AppDriver.follow(done);
        AppDriver.waitFor(() -> !user().isBindCard());
        assertTrue(fragment(open(home, "/user/unbindSsn")) instanceof BindSsnFragment);
    }

    /**
     * Wraps the checked exception so the read can be used inside waitFor lambdas.
     */
    static Object readField(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
