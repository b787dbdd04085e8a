/*
 * WebView client middleware that routes ep-danyang:/ links to in-app ARouter pages, reports load
 * errors as toasts, refuses pages with SSL errors and tells an optional callback when a page
 * finishes. The string-based and request-based overloads of URL loading and error reporting both
 * pass into the same private handlers.
 */
package cn.com.norronix.danyang.webview;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.MiddlewareWebClientBase;

public class AppWebViewClient extends MiddlewareWebClientBase {
    PageFinishedCallBack mPageFinishedCallBack;
    Activity mActivity;

    /**
     * Without a callback, page-finished events go only to the base middleware.
     */
    public AppWebViewClient(Activity activity) {
        this(activity, null);
    }

    public AppWebViewClient(Activity activity, PageFinishedCallBack pageFinishedCallBack) {
        mPageFinishedCallBack = pageFinishedCallBack;
        mActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The callback fires after the base middleware has handled the finish and receives no URL.
        if (mPageFinishedCallBack != null) {
            mPageFinishedCallBack.onPageFinished();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // App links are consumed here; other URLs fall through to the next middleware's decision.
        return handleUrl(url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Request-based overload with the same handling as the string overload above.
        return handleUrl(request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The base middleware sees the error first, then the toast logic runs.
        handleError(errorCode, description, failingUrl);

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        handleError(error.getErrorCode(), error.getDescription().toString(),
                request.getUrl().toString());
    }

    private boolean handleUrl(String url) {
        // Any URL starting with ep-danyang:/ is opened with ARouter from the current activity, and
        // returning true keeps the WebView from trying to load it itself.
        if (url.startsWith("ep-danyang:/")) {
            ARouter.getInstance()
                    .build(Uri.parse(url))
                    .navigation(ActivitiesManager.getInstance().currentActivity());
            return true;
        }
        return false;
    }

    private void handleError(int errorCode, String description, String failingUrl) {
        // 不支持的 scheme，通常是未安装对应的应用
        if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME && !TextUtils.isEmpty(failingUrl)) {
            if (failingUrl.startsWith("alipays://")) {
                ToastUtils.showLong(mActivity.getString(R.string.format_fail_please_install_app, "支付宝"));
            } else {
                ToastUtils.showLong(description);
            }
        } else if (errorCode == WebViewClient.ERROR_CONNECT) {
            // 连接失败不提示
        } else if (App.debug) {
            ToastUtils.showLong(description);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load, so a page with a certificate problem is never
        // displayed.
        handler.cancel();
    }

    /**
     * Optional hook notified after each finished page load.
     */
    public interface PageFinishedCallBack {
        void onPageFinished();
    }
}
