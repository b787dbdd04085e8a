// Stand-in for the AgentWeb SDK (com.just.agentweb): a WebView in the given parent, with the
// app's settings, client and chrome installed, a JS bridge both ways and a main-frame error view.
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.Gson;

/**
 * Builds the WebView and its frame at once in createAgentWeb. Only the settings, client and chrome
 * handed to the Builder are installed, each used as given.
 */
public class AgentWeb {
    private final WebView webView;
    private final View indicator;
    private final FrameLayout frame;
    private View errorView;
    private final int errorLayout, errorClickId;

    private AgentWeb(Builder builder) {
        Activity act = builder.activity;
        frame = new FrameLayout(act);
        webView = new WebView(act);
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        indicator = new View(act);
        indicator.setBackgroundColor(builder.indicatorColor);
        indicator.setPivotX(0);
        indicator.setScaleX(0);
        indicator.setVisibility(builder.indicatorColor == 0 ? View.GONE : View.VISIBLE);
        frame.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (3 * act.getResources().getDisplayMetrics().density)));
        builder.parent.addView(frame, builder.params);
        errorLayout = builder.errorLayout;
        errorClickId = builder.errorClickId;
        // Without settings, the WebView keeps Android's defaults, in which JavaScript is off. The
        // library instead falls back to its own default settings when none are set.
        if (builder.settings != null)
            builder.settings.apply(this, webView);
        MiddlewareWebClientBase client = builder.client != null ? builder.client : new MiddlewareWebClientBase();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        MiddlewareWebChromeBase chrome = builder.chrome != null ? builder.chrome : new MiddlewareWebChromeBase();
        chrome.agentWeb = this;
        webView.setWebChromeClient(chrome);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
        return this;
    }

    /* The holder, entrance, life cycle and loader objects are this AgentWeb itself. */
    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public AgentWeb getUrlLoader() {
        return this;
    }

    public AgentWeb addJavaObject(String name, Object obj) {
        webView.addJavascriptInterface(obj, name);
        return this;
    }

    /** Calls the page function {@code method} with each param as a JS string literal. */
    public void quickCallJs(String method, String... params) {
        if (TextUtils.isEmpty(method))
            return;
        StringBuilder js = new StringBuilder(method).append('(');
        Gson gson = new Gson();
        for (int i = 0; params != null && i < params.length; i++)
            js.append(i > 0 ? "," : "").append(gson.toJson(params[i]));
        webView.evaluateJavascript(js.append(')').toString(), null);
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        ViewGroup parent = (ViewGroup) frame.getParent();
        if (parent != null)
            parent.removeView(frame);
        webView.destroy();
    }

    public void reload() {
        if (errorView != null)
            errorView.setVisibility(View.GONE);
        webView.reload();
    }

    void setProgress(int progress) {
        indicator.setScaleX(progress / 100f);
        indicator.setAlpha(progress >= 100 ? 0f : 1f);
    }

    void showMainFrameError() {
        if (errorLayout == 0)
            return;
        if (errorView == null) {
            errorView = LayoutInflater.from(frame.getContext()).inflate(errorLayout, frame, false);
            View click = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            if (click != null)
                click.setOnClickListener(v -> reload());
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public static class Builder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams params;
        int indicatorColor, errorLayout, errorClickId = -1;
        AbsAgentWebSettings settings;
        MiddlewareWebClientBase client;
        MiddlewareWebChromeBase chrome;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder useDefaultIndicator(int color) {
            indicatorColor = color;
            return this;
        }

        public Builder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder useMiddlewareWebClient(MiddlewareWebClientBase client) {
            // A later call replaces the client given earlier, where the library chains every
            // middleware client it is given.
            this.client = client;
            return this;
        }

        public Builder useMiddlewareWebChrome(MiddlewareWebChromeBase chrome) {
            // As with the client, only the last chrome given is kept, where the library chains
            // them.
            this.chrome = chrome;
            return this;
        }

        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        /* Other apps are never opened by this stand-in, so every way behaves as DISALLOW. */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
