/*
 * Web container that loads a URL through AgentWeb and links the page with native code. onCreate
 * takes the url from ARouter injection or the intent, adds logged-in user fields through UrlTools,
 * and exposes AndroidInterface to JavaScript. Results go back to the page as JSON through
 * quickCallJs. WeChat SDK responses from RxBus go to App.acceptMethod. Activity results go to the
 * function named in params under "acceptMethod". The WebView lifecycle and JAnalytics page timing
 * follow the activity's pause, resume and destroy.
 */
package cn.com.norronix.danyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.UrlTools;
import cn.com.norronix.danyang.webview.AndroidInterface;
import cn.com.norronix.danyang.webview.AppAgentWebSettings;
import cn.com.norronix.danyang.webview.AppWebChromeClient;
import cn.com.norronix.danyang.webview.AppWebViewClient;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.dalnedex.android.library.ToolbarActivity;
import cn.dalnedex.android.library.tool.RxBus;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

@Route(path = MainPage.URI_WEB)
public class RsWebActivity extends ToolbarActivity {

    public static final String EXTRA_URL = "url";
    /**
     * Parent layout for the web view, bound by ButterKnife.
     */
    LinearLayout webLl;
    @Autowired
    public String url;
    public AgentWeb mAgentWeb;
    /**
     * 标识是否跳转到没有历史记录界面
     */
    boolean noHistory;
    /**
     * 浏览器参数
     */
    public Map<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rs_web);
        ARouter.getInstance().inject(this);
        // webLl must be bound here, before AgentWeb is attached to it below.
        ButterKnife.bind(this);

        if (TextUtils.isEmpty(url))
            url = getIntent().getStringExtra(EXTRA_URL);
        // The page opened is the transformed url, while the url field keeps the original for
        // analytics.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ContextCompat.getColor(getBaseContext(), R.color.colorAccent))
                .setAgentWebWebSettings(new AppAgentWebSettings(this))
                .useMiddlewareWebClient(new AppWebViewClient(this))
                .useMiddlewareWebChrome(new AppWebChromeClient(toolbar))
                .setMainFrameErrorView(R.layout.multi_status_view_error, -1)//指定错误提示页面
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .createAgentWeb()
                .ready()
                .go(transformUrl(url));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidInterface", new AndroidInterface(this));
        // 微信回调结果转发给网页
        RxBus.singleton().toObservable()
                .ofType(BaseResp.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(baseResp -> {
                    // errCode ERR_OK becomes code "1" and any other code becomes "0"; errStr is
                    // passed as the message.
                    Map<String, String> map = new HashMap<>();
                    map.put("code", baseResp.errCode == BaseResp.ErrCode.ERR_OK ? "1" : "0");
                    map.put("message", baseResp.errStr);
                    mAgentWeb.getJsAccessEntrace().quickCallJs(App.acceptMethod, new Gson().toJson(map));
                });
    }

    private String transformUrl(String url) {
        // A logged-in user adds name, id card, token (sent as both token and access_token), card
        // number and mobile. The hideTitle and noHistory entries carry "deployExist". When the
        // callback is given either of those keys, it hides the toolbar or sets noHistory.
        final User user = (User) App.getInstance().getTag("user2");
        return UrlTools.getDeployUrl(new HashMap<String, String>() {{
            if (user != null && user.isLogined()) {
                put("name", user.name);
                put("idcard", user.idcard);
                put("token", user.accessToken);
                put("access_token", user.accessToken);
                put("cardNo", user.cardNo);
                put("userName", user.name);
                put("mobile", user.phoneNo);
                put("hideTitle", "deployExist");
                put("noHistory", "deployExist");
            }
        }}, url, key -> {
            if ("hideTitle".equals(key))
                toolbar.setVisibility(View.GONE);
            if ("noHistory".equals(key))
                noHistory = true;
        });
    }

    @Override
    public void onBackPressed() {
        // Goes back in web history first. When there is no history, or noHistory is set, the
        // activity itself closes.
        if (!mAgentWeb.back() || noHistory)
            super.onBackPressed();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        // Page timing is reported under the untransformed url.
        JAnalyticsInterface.onPageEnd(this, url);
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        JAnalyticsInterface.onPageStart(this, url);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        // Expects the result's "data" extra to be a JSON object of strings. If it is missing,
        // empty or parses to null, nothing is sent to the page.
        String result = data.getStringExtra("data");
        if (TextUtils.isEmpty(result))
            return;
        Map<String, String> map = new Gson().fromJson(result, new TypeToken<Map<String, String>>() {
        }.getType());
        if (map == null)
            return;

        Map<String, String> jsMap = new HashMap<>();
        // Example: actionType "111" sends code "500" with the message for failure. Any other value
        // sends "1000" with the message for success. The raw JSON is always passed through as
        // result.
        jsMap.put("code", "111".equals(map.get("actionType")) ? "500" : "1000");
        jsMap.put("message", "111".equals(map.get("actionType")) ? "失败" : "成功");
        jsMap.put("result", result);
        mAgentWeb.getJsAccessEntrace().quickCallJs(params.get("acceptMethod"), new Gson().toJson(jsMap));
    }

    @Override
    protected boolean startAnalytics() {
        return false;
    }
}
