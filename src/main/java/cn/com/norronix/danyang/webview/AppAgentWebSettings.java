/*
 * Web settings for an AgentWeb instance that send every download link with a non-empty URL to an
 * external app through an ACTION_VIEW intent, in place of the download listener passed in.
 */
package cn.com.norronix.danyang.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebListenerManager;

public class AppAgentWebSettings extends AbsAgentWebSettings {
    Activity mActivity;
    private AgentWeb mAgentWeb;

    public AppAgentWebSettings(Activity activity) {
        mActivity = activity;
    }

    /**
     * Keeps the AgentWeb that the base class binds to these settings.
     */
    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
    }

    /**
     * 下载链接交给外部应用打开
     */
    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener listener) {
        // The listener argument is replaced, not wrapped, so downloads never reach it.
        return super.setDownloader(webView, new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // A null or finishing activity skips the launch, so the link is dropped without
                // notice.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
    }
}
