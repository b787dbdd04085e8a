/*
 * Checks how the app opens web links and what its web screen does with them. It covers which
 * screen a link opens, the gates a page's permissions parameter asks for (login, card binding,
 * card application), the token and title options in its deploy parameter, and how the WebView's
 * clients handle page links, back presses and load errors. Links are opened through ARouter with
 * PageDriver.open; the screens shown are told apart by activity class or, for SimpleActivity
 * hosts, by their current fragment.
 */
package cn.com.norronix.danyang.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.norronix.danyang.AppTestCase;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.RsWebActivity;
import cn.com.norronix.danyang.fragment.overt.RegisterFragment;
import cn.com.norronix.danyang.fragment.user.BindSsnFragment;
import cn.com.norronix.danyang.fragment.user.CodeLoginFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static cn.com.norronix.danyang.web.PageDriver.home;
import static cn.com.norronix.danyang.web.PageDriver.login;
import static cn.com.norronix.danyang.web.PageDriver.open;
import static cn.com.norronix.danyang.web.PageDriver.page;
import static cn.com.norronix.danyang.web.PageDriver.user;
import static cn.com.norronix.danyang.web.PageDriver.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTestCase {

    /**
     * Login, register and card screens are fragments inside a SimpleActivity, so tests compare the
     * current fragment rather than the activity class.
     */
    private static Object fragment(Activity a) {
        return ((SimpleActivity) a).getCurrentFragment();
    }

    @Test
    public void aWebLinkOpensTheWebScreenWhichTakesThePageTitle() throws Exception {
        String link = page("/danyangrs/canbaoxinxi.html?x=1");
        Activity web = open(home(), link);

        assertTrue(web instanceof RsWebActivity);
        WebView view = webView(web);
        // The query string is kept in the loaded URL.
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertNotNull(PageDriver.bridge(web));

        String title;
        // The title is read from the page as the stub backend serves it. The \A delimiter makes
        // Scanner return the whole stream as one token, and 7 is the length of <title>.
        try (InputStream in = new URL(link).openStream()) {
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        }
        // Robolectric's WebView renders nothing, so the title the page would report is handed to
        // the chrome client by hand.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
        assertEquals("参保信息", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void appLinksOpenTheWebScreenOrTheAppScreen() {
        String target = page("/danyangrs/jzjl.html");
        // The public/web route takes the encoded page address in its url parameter and loads it
        // unchanged.
        Activity web = open(home(), "ep-danyang://public/web?url=" + Uri.encode(target));
        assertEquals(target, shadowOf(webView(web)).getLastLoadedUrl());

        // A route that is not a web page opens the matching app screen, even from the web screen.
        assertTrue(fragment(open(web, "ep-danyang://overt/register")) instanceof RegisterFragment);
    }

    @Test
    public void aLoginPageAsksForLoginFirst() {
        // permissions=login, opened while logged out, shows the login screen instead of the page.
        Activity shown = open(home(), page("/danyangrs/jiaofeijilu.html?permissions=login"));
        assertTrue(fragment(shown) instanceof CodeLoginFragment);
    }

    @Test
    public void aRealNamePageAsksToBindTheCardFirst() {
        // The shared login step calls 13800000001 card-bound; here 13800000002 is logged in, and
        // the page opens a new screen to bind the card.
        Activity from = login("13800000002");
        Activity shown = open(from, page("/danyangrs/qyd.html?permissions=realName"));
        assertNotSame(from, shown);
        assertTrue(fragment(shown) instanceof BindSsnFragment);
    }

    @Test
    public void aCardPageAsksToApplyForTheCardFirst() {
        Activity from = login("13800000001");
        // Navigation is started directly instead of with open, because this check ends in a dialog
        // rather than a new screen.
        ARouter.getInstance().build(Uri.parse(page("/danyangrs/yibaozhanghu.html?permissions=openDzsbk"))).navigation(from);
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先申领电子社保卡", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog asks for the card screen; its route is read back from the ARouter
        // raw URI extra, whose fragment key names DZSBK.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // The card screen is asked for (not followed: it would go on into the card SDK).
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri route = Uri.parse(next.getStringExtra(ARouter.RAW_URI));
        assertEquals(MainPage.PUser.DZSBK, route.getQueryParameter(RouteUtil.FRAGMENT_KEY));
    }

    @Test
    public void aLoggedInUserIsPassedToThePageThatAsksForIt() {
        // deploy=token-access_token asks for the user's token under the name access_token, and
        // hideTitle hides the toolbar. The loaded URL drops the deploy and permissions parameters
        // and adds the token, so this link loads as canbaoxinxi.html?access_token=<token>.
        Activity web = open(login("13800000001"), page("/danyangrs/canbaoxinxi.html?deploy=token-access_token,hideTitle&permissions=login"));
        assertTrue(web instanceof RsWebActivity);
        assertEquals(page("/danyangrs/canbaoxinxi.html?access_token=" + user().accessToken), shadowOf(webView(web)).getLastLoadedUrl());
        assertFalse(web.findViewById(R.id.toolbar).isShown());
    }

    @Test
    public void pageLinksStayInThePageOrRouteInTheApp() {
        Activity web = open(home(), page("/danyangrs/banjian_list.html"));
        WebView view = webView(web);
        WebViewClient client = shadowOf(view).getWebViewClient();

        // false lets the WebView load an http page itself; true means the app took the ep-danyang
        // link and routed it, here to the register screen.
        assertFalse(client.shouldOverrideUrlLoading(view, page("/danyangrs/jzjl.html")));
        assertTrue(client.shouldOverrideUrlLoading(view, "ep-danyang://overt/register"));
        assertTrue(fragment(AppDriver.follow(web)) instanceof RegisterFragment);
    }

    @Test
    public void backGoesThroughThePageHistoryFirst() {
        Activity web = open(home(), page("/danyangrs/banjian_list.html"));
        // Two history entries give the first back press somewhere to go within the page.
        shadowOf(webView(web)).pushEntryToHistory(page("/danyangrs/banjian_list.html"));
        shadowOf(webView(web)).pushEntryToHistory(page("/danyangrs/jzjl.html"));

        // The first press calls goBack once and keeps the screen open; the second press finishes
        // it.
        web.onBackPressed();
        assertEquals(1, shadowOf(webView(web)).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void loadErrorsShowTheErrorViewWhichReloads() {
        Activity web = open(home(), page("/danyangrs/banjian_list.html"));
        WebView view = webView(web);

        // An unsupported-scheme error for an alipays link shows a toast asking to install the
        // Alipay client, plus the error view reading 加载失败.
        shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_UNSUPPORTED_SCHEME,
                "net::ERR_UNKNOWN_URL_SCHEME", "alipays://platformapi/startapp?appId=1");
        AppDriver.idle();
        assertEquals("请先安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.visibleTexts(web).contains("加载失败"));

        ((View) web.findViewById(R.id.multiStatusText).getParent()).performClick();
        // The tap on the error view's container reloaded the WebView once and hid the error text.
        assertEquals(1, shadowOf(view).getReloadInvocations());
        assertFalse(AppDriver.visibleTexts(web).contains("加载失败"));
    }
}
