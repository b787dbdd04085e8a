package cn.com.norronix.danyang.web;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.host.AppDriver;
import cn.com.norronix.danyang.webview.AndroidInterface;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import stub.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens links as the app does and reaches the page's WebView and bridge. */
final class PageDriver {
    private PageDriver() {
    }

    static String page(String path) {
        return "http://127.0.0.1:" + BackendServer.get().port() + path;
    }

    static Activity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a link from the given screen the way the app's menus do; returns the screen shown. */
    static Activity open(Activity from, String link) {
        ARouter.getInstance().build(Uri.parse(link)).navigation(from);
        return AppDriver.follow(from);
    }

    /** Logs in through the login screen; returns the screen the app shows next. */
    static Activity login(String phone) {
        Activity home = home();
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/login")).navigation(home);
        Activity login = AppDriver.follow(home);
        ((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
        ((EditText) login.findViewById(R.id.verifyEt)).setText("abc12345");
        login.findViewById(R.id.submitBtn).performClick();
        AppDriver.waitFor(() -> user() != null && user().isLogined());
        return AppDriver.follow(login);
    }

    static User user() {
        return (User) App.getInstance().getTag("user2");
    }

    static WebView webView(Activity web) {
        return find(web.findViewById(R.id.webLl), WebView.class);
    }

    /** The bridge object the page sees as window.AndroidInterface. */
    static AndroidInterface bridge(Activity web) {
        return (AndroidInterface) shadowOf(webView(web)).getJavascriptInterface("AndroidInterface");
    }

    static String lastJs(Activity web) {
        return shadowOf(webView(web)).getLastEvaluatedJavascript();
    }

    /** The one JSON argument of the last page function called as {@code method(...)}. */
    static JsonObject lastCall(Activity web, String method) {
        String js = lastJs(web);
        assertTrue(js, js.startsWith(method + "(\"") && js.endsWith(")"));
        String arg = new Gson().fromJson(js.substring(method.length() + 1, js.length() - 1), String.class);
        return JsonParser.parseString(arg).getAsJsonObject();
    }

    static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
