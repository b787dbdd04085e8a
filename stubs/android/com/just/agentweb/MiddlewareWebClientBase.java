// Stand-in for AgentWeb's MiddlewareWebClientBase (com.just.agentweb): the WebView's client.
// Pages stay in the WebView (other apps are never opened) and a main-frame error shows the
// AgentWeb error view.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
    AgentWeb agentWeb;

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (agentWeb != null)
            agentWeb.showMainFrameError();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (agentWeb != null && request.isForMainFrame())
            agentWeb.showMainFrameError();
    }
}
