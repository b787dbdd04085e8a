// Stand-in for the PingAn ESSC SDK's own screen (hc.mhis.paic.com.essclibrary): shows the url in
// a WebView under a bar in the SDK colours, with one button per result action. A button hands a
// flat JSON result (actionType, sceneType and the url's query fields the app records) to the
// callback; back or close hands {"actionType":"111"} and leaves.
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import essclib.pingan.ai.request.biap.Biap;

import org.json.JSONException;
import org.json.JSONObject;

public class EsscActivity extends Activity {
    static final String EXTRA_URL = "url";
    private static final String[] ACTIONS = {"003", "009", "010", "011", "001"};
    private static final String[] FIELDS = {"sceneType", "userID", "userName", "signNo", "signSeq",
            "signLevel", "aab301", "validDate", "signDate"};
    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EsscSDK sdk = EsscSDK.getInstance();
        sdk.screen = this;
        url = getIntent().getStringExtra(EXTRA_URL);
        int titleColor = Color.parseColor(sdk.getTitleColor());
        int textColor = Color.parseColor(sdk.getTextColor());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(titleColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setPadding(pad, pad, pad, pad);
        close.setTextColor(TextUtils.isEmpty(sdk.getBackIconColor()) ? textColor : Color.parseColor(sdk.getBackIconColor()));
        close.setOnClickListener(v -> onBackPressed());
        bar.addView(close);
        final TextView title = new TextView(this);
        title.setText("电子社保卡");
        title.setTextColor(textColor);
        title.setTextSize(18);
        title.setVisibility(sdk.isShowTitle() ? TextView.VISIBLE : TextView.INVISIBLE);
        bar.addView(title);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                if (!TextUtils.isEmpty(t))
                    title.setText(t);
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout actions = new LinearLayout(this);
        for (final String action : ACTIONS) {
            Button b = new Button(this);
            b.setText(action);
            b.setOnClickListener(v -> sdk.deliver(result(action)));
            actions.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(actions, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(titleColor);
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    /** The result for an action: sceneType from the page the url opens, other fields from its query. */
    private String result(String action) {
        JSONObject o = new JSONObject();
        try {
            o.put("actionType", action);
            o.put("sceneType", scene());
            Uri uri = Uri.parse(url == null ? "" : url);
            for (String f : FIELDS) {
                String v = uri.isHierarchical() ? uri.getQueryParameter(f) : null;
                if (v != null)
                    o.put(f, v);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    private String scene() {
        Biap biap = Biap.getInstance();
        String u = url == null ? "" : url;
        if (u.startsWith(biap.getPwdValidate()))
            return "004";
        if (u.startsWith(biap.getSmsValidate()))
            return "005";
        if (u.startsWith(biap.getFaceValidate()))
            return "008";
        return "000";
    }

    @Override
    public void onBackPressed() {
        EsscSDK.getInstance().deliver("{\"actionType\":\"111\"}");
        finish();
    }

    @Override
    protected void onDestroy() {
        EsscSDK sdk = EsscSDK.getInstance();
        if (sdk.screen == this)
            sdk.screen = null;
        webView.destroy();
        super.onDestroy();
    }
}
