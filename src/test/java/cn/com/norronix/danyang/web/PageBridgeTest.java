/*
 * Drives the bridge that RsWebActivity pages see as AndroidInterface, calling its methods straight
 * from Java as a page script would, and checks what the app does in response. Each test opens a
 * page from the stub backend through PageDriver, either from a fresh home screen or after logging
 * in, and takes the bridge from that page's WebView. It then follows started activities with
 * AppDriver and reads Robolectric's records of started intents, toasts and evaluated JavaScript,
 * or the backend's recorded requests.
 */
package cn.com.norronix.danyang.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import cn.com.norronix.danyang.AppTestCase;
import cn.com.norronix.danyang.activity.RsWebActivity;
import cn.com.norronix.danyang.fragment.user.CodeLoginFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.com.norronix.danyang.webview.AndroidInterface;
import cn.com.norronix.ssessc.widget.RadioAreaView;
import cn.dalnedex.android.library.SimpleActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import static cn.com.norronix.danyang.web.PageDriver.bridge;
import static cn.com.norronix.danyang.web.PageDriver.home;
import static cn.com.norronix.danyang.web.PageDriver.login;
import static cn.com.norronix.danyang.web.PageDriver.open;
import static cn.com.norronix.danyang.web.PageDriver.page;
import static cn.com.norronix.danyang.web.PageDriver.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PageBridgeTest extends AppTestCase {
    /**
     * Robolectric's view of the application, which queues the intents the app starts and holds the
     * permissions granted to it.
     */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * A page that needs no login, opened from a new home screen; tests that only exercise the
     * bridge start here.
     */
    private static Activity aPage() {
        return open(home(), page("/danyangrs/canbaoxinxi.html"));
    }

    /**
     * Clears the frame path that the face test sets, after every test, so no later test in the
     * same JVM still sees it.
     */
    @After
    public void noCamera() {
        System.clearProperty("hlliveness.frame");
    }

    @Test
    public void newHtmlOpensAPageAndCloseLeavesIt() {
        Activity web = aPage();
        // newHtml starts a second web screen rather than loading the link in the current one, so
        // the first screen stays open beneath it.
        bridge(web).newHtml(page("/danyangrs/jzjl.html"));
        Activity next = AppDriver.follow(web);
        assertTrue(next instanceof RsWebActivity);
        assertEquals(page("/danyangrs/jzjl.html"), shadowOf(webView(next)).getLastLoadedUrl());

        // close finishes only the screen whose bridge was called; the page that opened it keeps
        // running.
        bridge(next).close();
        AppDriver.idle();
        assertTrue(next.isFinishing());
        assertFalse(web.isFinishing());
    }

    @Test
    public void toLoginOpensLoginInPlaceOfThePage() {
        Activity web = aPage();
        // toLogin both starts the login screen and finishes the page's own screen.
        bridge(web).toLogin();
        Activity shown = AppDriver.follow(web);
        assertTrue(((SimpleActivity) shown).getCurrentFragment() instanceof CodeLoginFragment);
        assertTrue(web.isFinishing());
    }

    @Test
    public void openOtherAppOpensOnlyLinksAnAppAnswers() {
        AndroidInterface bridge = bridge(aPage());
        // The bridge returns whether it opened the link. Nothing on the Robolectric host answers
        // the weixin link, so the result is false and no intent is queued; the app's own
        // ep-danyang scheme is answered, so a VIEW intent carrying the link unchanged is started.
        assertFalse(bridge.openOtherApp("weixin://dl/business/?t=1"));
        assertNull(app().getNextStartedActivity());

        assertTrue(bridge.openOtherApp("ep-danyang://public/navigation?tab=2"));
        AppDriver.idle();
        Intent started = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("ep-danyang://public/navigation?tab=2", started.getDataString());
    }

    @Test
    public void getAppInfoDescribesTheApp() {
        // getAppInfo returns JSON text; versionCode comes back as the string 120, next to
        // versionName 1.2.0.
        JsonObject info = JsonParser.parseString(bridge(aPage()).getAppInfo()).getAsJsonObject();
        assertEquals("1.2.0", info.get("versionName").getAsString());
        assertEquals("120", info.get("versionCode").getAsString());
    }

    @Test
    public void shareFileDownloadsToTheCacheAndSharesIt() throws Exception {
        // Both storage permissions are granted first so that shareFile goes ahead with the
        // download.
        app().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity web = aPage();
        // The query string is left out of the saved name: notice.pdf?v=2 is saved as
        // down/notice.pdf.
        bridge(web).shareFile(page("/files/notice.pdf?v=2"));
        // The download runs off the main thread, so the test waits for the share intent to be
        // queued.
        AppDriver.waitFor(() -> app().peekNextStartedActivity() != null);

        Intent chooser = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI is a FileProvider content URI for the file under the external cache's
        // down folder, and the file holds exactly the body the stub backend served for that path.
        assertEquals("content://cn.com.norronix.danyang.fileprovider/down/notice.pdf", uri.toString());
        File saved = new File(web.getExternalCacheDir(), "down/notice.pdf");
        assertEquals("file /files/notice.pdf\n", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    @Test
    public void shareFileSaysSoWhenTheDownloadFails() throws Exception {
        app().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int closed;
        // Binding port 0 gets a free port; closing the socket leaves nothing listening there, so
        // the download's connection is refused and the network-error toast follows.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        bridge(aPage()).shareFile("http://127.0.0.1:" + closed + "/files/notice.pdf");
        AppDriver.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app().getNextStartedActivity());

        // This path reaches the stub backend, yet the test expects the file-error toast instead;
        // in both cases no share intent is started.
        bridge(aPage()).shareFile(page("/danyang/files/none.pdf"));
        AppDriver.waitFor(() -> "文件异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void faceVerifyChecksTheFaceThenReloadsThePage() throws Exception {
        // A 64-byte file is named in the hlliveness.frame property before the page opens; noCamera
        // clears the property afterwards.
        File frame = File.createTempFile("face", ".jpg");
        Files.write(frame.toPath(), new byte[64]);
        System.setProperty("hlliveness.frame", frame.getPath());
        Activity web = open(login("13800000001"), page("/danyangrs/qyd.html"));

        bridge(web).faceVerify("{\"name\":\"张三\",\"certnum\":\"321181199001010011\"}");
        // Success shows as exactly one reload of the page's WebView. The backend's first face
        // record then carries the certnum from the page's JSON under the key certNum, plus u1, the
        // id of the logged-in 13800000001.
        AppDriver.waitFor(() -> shadowOf(webView(web)).getReloadInvocations() == 1);
        JsonObject record = backend.records("face").get(0);
        assertEquals("321181199001010011", record.get("certNum").getAsString());
        assertEquals("u1", record.get("userId").getAsString());
        assertEquals("人脸识别认证通过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openSbkMMRZHandsTheCardResultBackToThePage() {
        Activity web = open(login("13800000001"), page("/danyangrs/yibaozhanghu.html"));
        bridge(web).openSbkMMRZ("{\"type\":\"mainAuth\",\"acceptMethod\":\"onCard\"}");
        AppDriver.idle();
        // The card request is taken off the queue and started by hand, so the same Intent can
        // later be passed to receiveResult as the request being answered.
        Intent request = app().getNextStartedActivity();
        Activity card = AppDriver.start(request);
        Activity picker = AppDriver.follow(card);

        // In the picker, the first RadioAreaView under areaLl is chosen before submitting.
        PageDriver.find(picker.findViewById(cn.com.norronix.ssessc.R.id.areaLl), RadioAreaView.class).performClick();
        picker.findViewById(cn.com.norronix.ssessc.R.id.submitBtn).performClick();
        Activity essc = AppDriver.follow(picker);
        // The card screen's button labelled 009 is clicked; that label comes back to the page as
        // actionType.
        for (View b : essc.getWindow().getDecorView().getTouchables()) {
            if (b instanceof Button && "009".equals(((Button) b).getText().toString())) b.performClick();
        }
        AppDriver.idle();
        assertTrue(card.isFinishing());
        // The finished card screen's result code and intent are delivered to the page screen as
        // the answer to its request, which is how the bridge gets the result.
        shadowOf(web).receiveResult(request, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        // The page is called as onCard with code 1000. Its result field is itself JSON text, so it
        // is parsed a second time to read actionType.
        JsonObject answer = PageDriver.lastCall(web, "onCard");
        assertEquals("1000", answer.get("code").getAsString());
        assertEquals("009", JsonParser.parseString(answer.get("result").getAsString()).getAsJsonObject().get("actionType").getAsString());
    }
}
