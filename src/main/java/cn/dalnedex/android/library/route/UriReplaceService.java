/*
 * Rewrites a route link; PathReplaceServiceImpl chains these services in order.
 */
package cn.dalnedex.android.library.route;

import android.net.Uri;

public interface UriReplaceService {
    Uri transform(Uri uri);
}
