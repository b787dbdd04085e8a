/*
 * Checks how pay requests made through a page's bridge go to the Alipay and WeChat SDKs, and how
 * their answers come back as a call to the page function named in acceptMethod. The WeChat side is
 * played by building the SDK's own PayResp message and sending it to the app's WXPayEntryActivity.
 * The answer then appears as the last JavaScript evaluated in the page's WebView, which
 * PageDriver.lastCall unwraps into JSON.
 */
package cn.com.norronix.danyang.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.com.norronix.danyang.AppTestCase;
import cn.com.norronix.danyang.activity.RsWebActivity;
import cn.com.norronix.danyang.host.AppDriver;
import cn.com.norronix.danyang.wxapi.WXPayEntryActivity;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static cn.com.norronix.danyang.web.PageDriver.bridge;
import static cn.com.norronix.danyang.web.PageDriver.home;
import static cn.com.norronix.danyang.web.PageDriver.lastCall;
import static cn.com.norronix.danyang.web.PageDriver.lastJs;
import static cn.com.norronix.danyang.web.PageDriver.open;
import static cn.com.norronix.danyang.web.PageDriver.page;
import static cn.com.norronix.danyang.web.PageDriver.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagePayTest extends AppTestCase {
    /**
     * A WeChat order as a page sends it; %s is filled with the acceptMethod each test wants, an
     * empty one included.
     */
    private static final String WECHAT_ORDER = "{\"payType\":\"wechat\",\"acceptMethod\":\"%s\",\"orderInfo\":{\"appId\":\"wx0a1b2c3d\","
            + "\"partnerId\":\"1900000109\",\"prepayId\":\"wx201410272009395522657a690389285100\",\"packageValue\":\"Sign=WXPay\","
            + "\"nonceStr\":\"5K8264ILTKCH16CQ\",\"timeStamp\":\"1412000000\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}}";

    /** WeChat sends its answer to the app's WXPayEntryActivity, as the WeChat app does. */
    private static Activity weChatAnswers(Activity web, int errCode, String errStr) {
        // The response is written into a bundle in the SDK's own format, which MMessageActV2 then
        // carries to the entry activity.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = web.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = extras;
        // The sending context reports WeChat's package name, so the message goes out under
        // WeChat's name rather than this app's.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(weChat, args);
        // The sent intent opens WXPayEntryActivity; that started screen is followed and returned.
        return AppDriver.follow(web);
    }

    @Test
    public void alipayTellsThePageWhatTheSdkAnswered() {
        Activity web = open(home(), page("/danyangrs/jiaofeijilu.html"));
        bridge(web).pay("{\"payType\":\"alipay\",\"acceptMethod\":\"onPay\",\"orderInfo\":\"app_id=2021000000000000&method=alipay.trade.app.pay&sign=x\"}");
        AppDriver.waitFor(() -> lastJs(web) != null);
        // No Alipay on the host: the SDK answers with a failure and its memo.
        JsonObject answer = lastCall(web, "onPay");
        // Code 0 marks failure; the message is the SDK's memo and is only checked to be non-empty.
        assertEquals("0", answer.get("code").getAsString());
        assertFalse(answer.get("message").getAsString().isEmpty());
    }

    @Test
    public void weChatAnswersReachThePage() {
        Activity web = open(home(), page("/danyangrs/jiaofeijilu.html"));
        bridge(web).pay(String.format(WECHAT_ORDER, "onPay"));
        AppDriver.idle();
        // Until WeChat answers, the page is told nothing.
        assertNull(lastJs(web));

        // ERR_OK reaches the page as code 1, and the entry screen finishes once it has passed the
        // answer on.
        Activity entry = weChatAnswers(web, PayResp.ErrCode.ERR_OK, null);
        assertTrue(entry instanceof WXPayEntryActivity && entry.isFinishing());
        assertEquals("1", lastCall(web, "onPay").get("code").getAsString());

        // A second answer, with no new pay call, still reaches onPay, so the callback stays
        // registered after the first answer. A cancel arrives as code 0 with errStr as the
        // message.
        weChatAnswers(web, PayResp.ErrCode.ERR_USER_CANCEL, "用户取消");
        JsonObject failed = lastCall(web, "onPay");
        assertEquals("0", failed.get("code").getAsString());
        assertEquals("用户取消", failed.get("message").getAsString());
    }

    @Test
    public void aClosedPageIsToldNothing() {
        // A second web screen is set up and destroyed first. The answer must go only to the page
        // that paid, so the destroyed screen's WebView evaluates no JavaScript.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RsWebActivity.class).putExtra("url", page("/danyangrs/jzjl.html"));
        ActivityController<RsWebActivity> closed = Robolectric.buildActivity(RsWebActivity.class, intent).setup();
        WebView closedView = webView(closed.get());
        closed.pause().stop().destroy();

        Activity web = open(home(), page("/danyangrs/jiaofeijilu.html"));
        bridge(web).pay(String.format(WECHAT_ORDER, "onPay"));
        weChatAnswers(web, PayResp.ErrCode.ERR_OK, null);
        assertEquals("1", lastCall(web, "onPay").get("code").getAsString());
        assertNull(shadowOf(closedView).getLastEvaluatedJavascript());
    }

    @Test
    public void aPageWithoutAnAcceptMethodGetsNoCall() {
        Activity web = open(home(), page("/danyangrs/jiaofeijilu.html"));
        // An empty acceptMethod names no function, so even a successful answer evaluates no
        // JavaScript.
        bridge(web).pay(String.format(WECHAT_ORDER, ""));
        AppDriver.idle();
        weChatAnswers(web, PayResp.ErrCode.ERR_OK, null);
        assertNull(lastJs(web));
    }
}
