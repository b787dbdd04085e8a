/*
 * Tests the insurance registration against the stub backend. The registration is a fragment that
 * shows its steps as child fragments, so step looks up a view in whichever child is visible. First
 * a kind is chosen, town or seek. On the input step, wheel choosers fill fields and photos are
 * picked. The first submit leads to a confirmation step, the second sends the form and the third
 * finishes the screen. Other tests cover which missing item the town form names first and how back
 * moves between steps.
 */
package cn.com.norronix.danyang.service;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.fragment.service.InsureRegisterFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.dalnedex.android.library.SimpleActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InsureRegisterTest extends ServiceTestCase {
    /** Opens the registration and takes the kind with this label; returns the screen, on the input step. */
    private static Activity openInput(Activity main, int kind) {
        Activity host = openService(main, "参保登记");
        assertTrue(((SimpleActivity) host).getCurrentFragment() instanceof InsureRegisterFragment);
        tap(step(host, kind));
        // The step may not exist yet, so && keeps text from being read before step returns a view.
        AppDriver.waitFor(() -> step(host, R.id.phoneTv) != null && text(host, R.id.phoneTv).length() > 0);
        return host;
    }

    /** The view with this id in the shown step of the registration. */
    private static View step(Activity host, int id) {
        Fragment flow = ((SimpleActivity) host).getCurrentFragment();
        for (Fragment f : flow.getChildFragmentManager().getFragments()) {
            // Hidden steps are skipped, so an id used in more than one step resolves to the
            // visible one. If no step has the id, null is returned.
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
        }
        return null;
    }

    private static String text(Activity host, int id) {
        return ((TextView) step(host, id)).getText().toString();
    }

    private static void setText(Activity host, int id, String text) {
        ((TextView) step(host, id)).setText(text);
    }

    /**
     * Taps the field until its chooser shows, as a user would: while the choices have not come
     * back yet, a tap only loads them again. Returns the chooser.
     */
    private static Dialog openChooser(Activity host, int field) {
        AppDriver.waitFor(() -> {
            // Each check taps again, so the field is tapped until its choices have loaded and the
            // chooser shows.
            tap(step(host, field));
            return dialogWith(R.id.sureTv) != null;
        });
        // Lets pending main-thread work finish so the chooser's wheels are filled before they are
        // turned.
        AppDriver.idle();
        return dialogWith(R.id.sureTv);
    }

    /** Opens the chooser behind this field, turns its wheels by the given rows (0 = leave) and confirms. */
    private static void choose(Activity host, int field, int... rows) {
        Dialog dialog = openChooser(host, field);
        int[] wheels = {R.id.wheelPicker, R.id.wheelPicker2, R.id.wheelPicker3};
        // The n-th argument turns the n-th wheel. For example, choose(host, R.id.ssxzTv, 1) moves
        // only the first wheel by one row, and no argument confirms the chooser as it opened.
        for (int i = 0; i < rows.length; i++) if (rows[i] != 0) tapRow(dialog.findViewById(wheels[i]), rows[i]);
        tap(dialog.findViewById(R.id.sureTv));
        assertFalse(dialog.isShowing());
    }

    private static String submit(Activity host) {
        tap(step(host, R.id.submitBtn));
        return toast();
    }

    @Test
    public void aTownRegistrationIsConfirmedSentAndQueriedBack() throws Exception {
        Activity main = logIn();
        Activity host = openInput(main, R.id.townTv);
        assertEquals("6217000000000000001", text(host, R.id.yhzhTv));
        choose(host, R.id.cbxzTv, 1);
        assertEquals("城乡居民医疗保险", text(host, R.id.cbxzTv));
        // The payment amount is filled from the chosen insurance type.
        assertEquals("380", text(host, R.id.jfbzTv));
        choose(host, R.id.ssxzTv, 1);
        assertEquals("司徒镇司徒村东组", text(host, R.id.ssxzTv));
        setText(host, R.id.phoneTv, "13900000009");
        for (int id : new int[]{R.id.pic1Iv, R.id.pic2Iv, R.id.pic3Iv}) pickOne(step(host, id));
        tap(step(host, R.id.submitBtn));
        // The confirmation step is the one holding lyTv, and its texts repeat the values entered.
        AppDriver.waitFor(() -> step(host, R.id.lyTv) != null);
        List<String> shown = AppDriver.visibleTexts(host);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张三", "城乡居民", "城乡居民医疗保险", "380",
                "6217000000000000001", "司徒镇司徒村东组", "13900000009")));

        tap(step(host, R.id.submitBtn));
        // The second submit sends the form, and the text shown afterwards signals that the request
        // is done.
        AppDriver.waitFor(() -> find(host.getWindow().getDecorView(), "完成") != null);
        assertEquals("参保成功", toast());
        JsonObject sent = backend.records("insurance").get(0);
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("城乡居民医疗保险", sent.get("insuranceType").getAsString());
        assertEquals("321181101", sent.get("town").getAsString());
        assertEquals("321181101001", sent.get("village").getAsString());
        assertEquals("321181101001001", sent.get("countrySide").getAsString());
        assertEquals("13900000009", sent.get("phoneNo").getAsString());
        assertEquals(3, sent.getAsJsonArray("files").size());
        // On the final step the same button finishes the screen.
        tap(step(host, R.id.submitBtn));
        assertTrue(host.isFinishing());

        Activity again = openInput(main, R.id.townTv);
        // Opening the form again shows the phone number entered last time rather than the original
        // one.
        assertEquals("13900000009", text(again, R.id.phoneTv));
    }

    @Test
    public void anotherTownStartsAtItsFirstCommunity() {
        Activity host = openInput(logIn(), R.id.townTv);
        Dialog dialog = openChooser(host, R.id.ssxzTv);
        tapRow(dialog.findViewById(R.id.wheelPicker2), 1);
        // Changing the first wheel after the second brings the second wheel back to its first row.
        // The result therefore equals moving only the first wheel, as in the earlier test.
        tapRow(dialog.findViewById(R.id.wheelPicker), 1);
        tap(dialog.findViewById(R.id.sureTv));
        assertEquals("司徒镇司徒村东组", text(host, R.id.ssxzTv));
    }

    @Test
    public void theTownFormNamesTheFirstMissingItem() throws Exception {
        Activity host = openInput(logIn(), R.id.townTv);
        assertEquals("请填写参保险种", submit(host));
        choose(host, R.id.cbxzTv);
        // A blank bank account counts as missing.
        setText(host, R.id.yhzhTv, " ");
        assertEquals("请填写银行账号", submit(host));
        setText(host, R.id.yhzhTv, "6217000000000000001");
        assertEquals("请填写所属乡镇", submit(host));
        choose(host, R.id.ssxzTv);
        setText(host, R.id.phoneTv, "");
        assertEquals("请填写手机号码", submit(host));
        setText(host, R.id.phoneTv, "13800000001");
        pickOne(step(host, R.id.pic1Iv));
        assertEquals("请上传身份证正反面", submit(host));
        pickOne(step(host, R.id.pic2Iv));
        assertEquals("请上传银行卡照片", submit(host));
        noRoomForPictures(host);
        pick(step(host, R.id.pic3Iv), 1);
        AppDriver.idle();
        assertEquals("图片处理失败，请重新选择", toast());
        assertEquals("请上传银行卡照片", submit(host));
        // The failed photo leaves the bank card slot empty, so submitting still asks for it and
        // never reaches the confirmation step.
        assertNull(step(host, R.id.lyTv));
    }

    @Test
    public void theSeekFormAsksNoBankOrTownAndBackStepsOut() {
        Activity host = openInput(logIn(), R.id.seekTv);
        // The seek kind hides the bank account and town fields, so it goes from the insurance type
        // straight to the photos.
        assertFalse(step(host, R.id.yhzhTv).isShown());
        assertFalse(step(host, R.id.ssxzTv).isShown());
        choose(host, R.id.cbxzTv);
        assertEquals("灵活就业人员养老保险", text(host, R.id.cbxzTv));
        assertEquals("请上传身份证正反面", submit(host));

        // Back from the input step returns to choosing the kind. Only a second back finishes the
        // screen.
        host.onBackPressed();
        AppDriver.idle();
        assertTrue(step(host, R.id.seekTv).isShown());
        assertNull(step(host, R.id.cbxzTv));
        assertFalse(host.isFinishing());
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }
}
