/*
 * Rewrites a URI before routing. App-scheme URIs become internal routes built from their authority
 * and path, http or https URLs are wrapped in the web route, and everything else passes through
 * unchanged.
 */
package cn.com.norronix.danyang.route;

import android.net.Uri;
import android.text.TextUtils;

import cn.com.norronix.danyang.tool.ValidateUtils;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.route.UriReplaceService;

public class UriReplaceServiceImpl implements UriReplaceService {
    @Override
    public Uri transform(Uri uri) {
        String url = uri.getScheme();
        if (TextUtils.isEmpty(uri.getScheme())) {
           return uri;
        }else {
            // The full string is rebuilt from the scheme so that the prefix and web-URL checks
            // below see the whole address.
            url += ":" + uri.getSchemeSpecificPart();
        }

        if (url.startsWith(MainPage.ProtocolUri.URI_PREFIX)) {
            String path = "/" + uri.getAuthority() + uri.getPath();
            if (MainPage.URI_MAIN_NAVIGATION.equals(path)) {
                uri = RouteUtil.builder(path, uri.toString());
            } else {
                uri = RouteUtil.builderWithFragment(path, uri.toString());
            }
        } else if (ValidateUtils.isHttpsUrl(url) || ValidateUtils.isHttpUrl(url)) {
            uri = RouteUtil.builder(MainPage.URI_WEB).buildUpon().appendQueryParameter("url", uri.toString()).build();
        }

        return uri;
    }
}
