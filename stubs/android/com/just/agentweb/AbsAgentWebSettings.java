// Stand-in for AgentWeb's AbsAgentWebSettings (com.just.agentweb): turns on JavaScript and DOM
// storage, binds the AgentWeb and installs the download listener.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements WebListenerManager {

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    void apply(AgentWeb agentWeb, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        bindAgentWebSupport(agentWeb);
        setDownloader(webView, null);
    }

    public WebListenerManager setDownloader(WebView webView, DownloadListener listener) {
        webView.setDownloadListener(listener);
        return this;
    }
}
