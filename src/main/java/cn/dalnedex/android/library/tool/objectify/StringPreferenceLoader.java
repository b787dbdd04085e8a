/*
 * Stores one string under its key in the shared objectify preferences; saves use apply and do not
 * wait for the write to reach the disk.
 */
package cn.dalnedex.android.library.tool.objectify;

import android.content.Context;

public class StringPreferenceLoader extends PreferenceLoader {
    public StringPreferenceLoader(Context context, String key) {
        super(context, key);
    }

    /**
     * "" when nothing is stored.
     */
    public String load() {
        return preferences.getString(key, "");
    }

    public void save(String value) {
        preferences.edit().putString(key, value).apply();
    }
}
