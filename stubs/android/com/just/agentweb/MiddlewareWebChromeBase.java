// Stand-in for AgentWeb's MiddlewareWebChromeBase (com.just.agentweb): the WebView's chrome
// client; it drives the AgentWeb progress indicator.
package com.just.agentweb;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MiddlewareWebChromeBase extends WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null)
            agentWeb.setProgress(newProgress);
    }
}
