/*
 * Chrome-client middleware that copies each non-empty page title the WebView reports into the
 * given toolbar; an empty or null title leaves the previous title showing.
 */
package cn.com.norronix.danyang.webview;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class AppWebChromeClient extends MiddlewareWebChromeBase {
    Toolbar mToolbar;

    public AppWebChromeClient(Toolbar toolbar) {
        mToolbar = toolbar;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (!TextUtils.isEmpty(title)) {
            mToolbar.setTitle(title);
        }
    }
}
