/*
 * builder keeps the target path and can borrow another link's query. builderWithFragment wraps a
 * fragment path under SimpleActivity's route. The extract methods read the fragment path or a
 * single parameter back out of a Postcard.
 */
package cn.dalnedex.android.library.route;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Builds scheme-less route links. A fragment route is reached through SimpleActivity's route,
 * with the fragment's path under FRAGMENT_KEY.
 */
public class RouteUtil {
    public static final String SIMPLE_PATH = "/lib/simple";
    public static final String FRAGMENT_KEY = "fragmentPath";

    public static Uri builder(String path) {
        return Uri.parse(path);
    }

    public static Uri builder(String path, String uriString) {
        // Only the query is taken, still encoded; e.g. path /a/b with link /x?id=7 gives
        // /a/b?id=7.
        return Uri.parse(path).buildUpon().encodedQuery(Uri.parse(uriString).getEncodedQuery()).build();
    }

    public static Uri builderWithFragment(String path) {
        return Uri.parse(SIMPLE_PATH).buildUpon().appendQueryParameter(FRAGMENT_KEY, path).build();
    }

    public static Uri builderWithFragment(String path, String uriString) {
        return builder(SIMPLE_PATH, uriString).buildUpon().appendQueryParameter(FRAGMENT_KEY, path).build();
    }

    public static String extractPath(Postcard postcard) {
        Uri uri = postcard.getUri();
        String path = uri == null ? null : uri.getQueryParameter(FRAGMENT_KEY);
        // Falls back to the postcard's own path when there is no fragmentPath query.
        return path == null ? postcard.getPath() : path;
    }

    public static String extractQueryParameter(Postcard postcard, String key) {
        Uri uri = postcard.getUri();
        String value = uri == null ? null : uri.getQueryParameter(key);
        Bundle extras = postcard.getExtras();
        // The link's query wins; the extras are read only when the key is absent from the query.
        return value == null && extras != null ? extras.getString(key) : value;
    }
}
