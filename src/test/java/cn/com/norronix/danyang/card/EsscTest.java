/*
 * Tests the electronic social security card: picking an area, opening the card screen on a URL,
 * saving issued signs, the results returned to the hosting screen, the prompt shown when a page
 * needs the card, and the SDK's own settings. openCard opens the card route and records the
 * DzsbkFragment host in card. pickArea chooses an area and returns the card screen. act taps an
 * action on the card screen and waits for the backend to record both the save and the SDK notice.
 * The tests then read the saved records, the shown URL and the host's result.
 */
package cn.com.norronix.danyang.card;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import cn.com.norronix.danyang.activity.RsWebActivity;
import cn.com.norronix.danyang.fragment.user.DzsbkFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.com.norronix.ssessc.R;
import cn.com.norronix.ssessc.SsEsscSDK;
import cn.com.norronix.ssessc.model.VersionInfo;
import cn.com.norronix.ssessc.ui.FunctionActivity;
import cn.com.norronix.ssessc.widget.RadioAreaView;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import essclib.pingan.ai.request.biap.Biap;
import hc.mhis.paic.com.essclibrary.EsscActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The electronic social security card: sign, areas, the card screen and its results. */
public class EsscTest extends CardTestCase {
    /**
     * Set by openCard, or directly by a test, to the screen hosting the card fragment. Tests use
     * it to check whether that screen finishes and what it returns.
     */
    Activity card;

    /** Opens the card screen on this url (null: the main page); returns the screen shown next. */
    Activity openCard(Activity from, String url) {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/goToEssc")).withString("url", url).navigation(from);
        Activity next = AppDriver.follow(from);
        // The fragment host is looked up separately because next may be the picker or the card
        // screen, not the host.
        card = cardHost();
        return next;
    }

    /** The newest screen hosting the card fragment. */
    static Activity cardHost() {
        Activity host = null;
        // Keeps the last match in the manager's activity list, or null if there is none.
        for (Activity a : ActivitiesManager.getInstance().activities()) {
            if (fragment(a) instanceof DzsbkFragment) host = a;
        }
        return host;
    }

    /** Picks area i on the area screen and submits; returns the card screen. */
    static Activity pickArea(Activity areas, int i) {
        ((ViewGroup) areas.findViewById(R.id.areaLl)).getChildAt(i).performClick();
        areas.findViewById(R.id.submitBtn).performClick();
        return AppDriver.follow(areas);
    }

    static Uri shown(Activity essc) {
        // The card screen receives its page as the "url" extra.
        return Uri.parse(essc.getIntent().getStringExtra("url"));
    }

    static JsonObject result(Activity host) {
        // Throws if the host has not set a result intent.
        return JsonParser.parseString(shadowOf(host).getResultIntent().getStringExtra("data")).getAsJsonObject();
    }

    /** Taps an action of the card screen and waits until the app has saved it and the SDK reported it. */
    static void act(Activity essc, String action) {
        // Counts taken before the tap, so the wait below ends only once both records have grown.
        // After that, last() returns this action's records.
        int saved = backend.records("essc-save").size(), notices = backend.records("essc-notify").size();
        click(essc.getWindow().getDecorView(), action);
        AppDriver.waitFor(() -> backend.records("essc-save").size() > saved && backend.records("essc-notify").size() > notices);
    }

    /** The shown dialog asking for the card first. */
    static AlertDialog askForCard() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Returns the first AlertDialog still showing. ShadowDialog also lists dialogs that
            // are already dismissed.
            if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    static JsonObject last(String kind) {
        List<JsonObject> records = backend.records(kind);
        // Throws if no record of this kind exists.
        return records.get(records.size() - 1);
    }

    @Test
    public void theCardOpensInTheChosenAreaAndReturnsItsResult() {
        Activity areas = openCard(login("13800000001"), null);
        assertTrue(areas instanceof FunctionActivity);
        ViewGroup list = areas.findViewById(R.id.areaLl);
        // Two areas are configured; the second is 321100.
        assertEquals(2, list.getChildCount());
        assertEquals("321100", ((RadioAreaView) list.getChildAt(1)).area.aab301);

        Activity essc = pickArea(areas, 1);
        assertTrue(essc instanceof EsscActivity);
        assertTrue(areas.isFinishing());
        // The card page is the SDK's main URL, with the chosen area in its query.
        assertEquals(Biap.getInstance().getMainUrl(), shown(essc).toString().split("\\?")[0]);
        assertEquals("321100", shown(essc).getQueryParameter("aab301"));

        // an issued sign is saved, and the card stays open
        act(essc, "001");
        assertEquals("001", last("essc-save").get("actionType").getAsString());
        assertEquals("ZJ3211810001", last("essc-save").get("signNo").getAsString());
        assertEquals("u1", last("essc-save").get("userID").getAsString());
        JsonObject notice = last("essc-notify");
        assertEquals("3211810001", notice.get("channelNo").getAsString());
        assertEquals("ZJ3211810001", notice.get("signNo").getAsString());
        assertEquals("ZJ3211810001", SsEsscSDK.getConfig().appId);
        assertFalse(essc.isFinishing() || card.isFinishing());

        // Action "009" closes the card screen and its host, and the host returns RESULT_OK with
        // the action type.
        act(essc, "009");
        assertTrue(essc.isFinishing() && card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals("009", result(card).get("actionType").getAsString());
    }

    @Test
    public void closingThePickerOrTheCardLeavesWithoutSaving() {
        Activity home = login("13800000001");
        Activity areas = openCard(home, null);
        // Backing out of the picker also finishes the host.
        areas.onBackPressed();
        AppDriver.idle();
        assertTrue(areas.isFinishing() && card.isFinishing());

        Activity essc = pickArea(openCard(home, null), 0);
        assertEquals("321181", shown(essc).getQueryParameter("aab301"));
        // Closing the card screen gives no result and saves nothing.
        click(essc.getWindow().getDecorView(), "关闭");
        AppDriver.idle();
        assertTrue(essc.isFinishing() && card.isFinishing());
        assertNull(shadowOf(card).getResultIntent());
        assertTrue(backend.records("essc-save").isEmpty());
        assertTrue(backend.records("essc-notify").isEmpty());
    }

    @Test
    public void aPageNeedingTheCardWaitsForASignThenServicesOpenInTheSignedArea() {
        Activity home = login("13800000001");
        // The page's permissions query asks for the card, so without a saved sign the app shows
        // the prompt dialog.
        Uri page = Uri.parse("http://" + System.getProperty("danyang.host") + "/danyangrs/qyd.html?permissions=openDzsbk");
        ARouter.getInstance().build(page).navigation(home);
        AppDriver.waitFor(() -> askForCard() != null);
        AlertDialog ask = askForCard();
        assertEquals("请先申领电子社保卡", ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Accepting the prompt opens the area picker.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity essc = pickArea(AppDriver.follow(home), 1);
        card = cardHost();
        act(essc, "001");
        click(essc.getWindow().getDecorView(), "关闭");
        AppDriver.idle();

        // With a sign saved, the same page opens directly in RsWebActivity.
        ARouter.getInstance().build(page).navigation(home);
        assertTrue(AppDriver.follow(home) instanceof RsWebActivity);

        // a single service: its one area opens at once
        essc = openCard(home, Biap.getInstance().getSmsValidate());
        assertTrue(essc instanceof EsscActivity);
        assertEquals("321100", shown(essc).getQueryParameter("aab301"));
        assertEquals("ZJ3211810001", shown(essc).getQueryParameter("signNo"));

        // unlinking the card forgets the sign
        act(essc, "003");
        assertTrue(card.isFinishing());
        assertEquals("003", result(card).get("actionType").getAsString());
        assertEquals("005", result(card).get("sceneType").getAsString());
        assertNull(SsEsscSDK.getConfig().appId);
        // Clears the recorded dialogs so that askForCard can only find a newly shown prompt.
        ShadowDialog.reset();
        ARouter.getInstance().build(page).navigation(home);
        AppDriver.waitFor(() -> askForCard() != null);
    }

    @Test
    public void aServiceWithNoAreaForItsSignOpensWithAnEmptyQuery() {
        Activity home = login("13800000001");
        Activity essc = pickArea(openCard(home, null), 1);
        act(essc, "001");
        click(essc.getWindow().getDecorView(), "关闭");
        AppDriver.idle();

        // Once the sign's area is removed from the config, the service URL gets an empty query,
        // which is just a trailing "?".
        backend.drop("config", "esscAreas", "aab301", "321100");
        essc = openCard(home, Biap.getInstance().getSmsValidate());
        assertTrue(essc instanceof EsscActivity);
        assertEquals(Biap.getInstance().getSmsValidate() + "?", essc.getIntent().getStringExtra("url"));
    }

    @Test
    public void theSdkChecksItsVersionAtStartAndTakesTheAppsSettings() {
        // The SDK's start-up version check leaves an unexpired VersionInfo; clearVersion makes it
        // expired again.
        AppDriver.waitFor(() -> !VersionInfo.load().isExpired());
        SsEsscSDK.clearVersion();
        assertTrue(VersionInfo.load().isExpired());

        SsEsscSDK.setTitleColor("#008000");
        SsEsscSDK.setTextColor("#FFFF00");
        SsEsscSDK.setLogDebug(true);
        Activity areas = openCard(login("13800000001"), null);
        SsEsscSDK.setLogDebug(false);
        // With debug logging on, opening the card logs the sign check under the SDK's tag.
        assertTrue(ShadowLog.getLogsForTag("SsEsscSDK").stream().anyMatch(l -> "校验签名(validSign)".equals(l.msg)));
        Toolbar bar = areas.findViewById(R.id.toolbar);
        // A colour given as "#008000" comes back with full alpha, 0xFF008000.
        assertEquals(0xFF008000, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(0xFFFFFF00, ((android.widget.TextView) areas.findViewById(R.id.titleTv)).getCurrentTextColor());

        Activity essc = pickArea(areas, 0);
        // closeSDK finishes the open card screen.
        SsEsscSDK.closeSDK();
        assertTrue(essc.isFinishing());
        // Sets the text colour back to white after these checks.
        SsEsscSDK.setTextColor("#FFFFFF");
    }
}
