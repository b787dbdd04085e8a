/*
 * Reads and writes one boolean under the loader's key; load returns defaultValue when nothing is
 * stored, and save writes asynchronously with apply.
 */
package cn.dalnedex.android.library.tool.objectify;

import android.content.Context;

public class BooleanPreferenceLoader extends PreferenceLoader {
    public BooleanPreferenceLoader(Context context, String key) {
        super(context, key);
    }

    public boolean load(boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void save(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
