/*
 * Serves as the base of the typed loaders: it binds one key to the private objectify preferences
 * file, which all subclasses share, so two loaders with the same key read and overwrite one entry.
 * remove deletes that key with an asynchronous apply.
 */
package cn.dalnedex.android.library.tool.objectify;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One value under one key of the app's "objectify" preferences.
 */
abstract class PreferenceLoader {
    protected final SharedPreferences preferences;
    protected final String key;

    PreferenceLoader(Context context, String key) {
        this.preferences = context.getSharedPreferences("objectify", Context.MODE_PRIVATE);
        this.key = key;
    }

    public void remove() {
        preferences.edit().remove(key).apply();
    }
}
