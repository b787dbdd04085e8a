/*
 * Reads and writes one long under the loader's key, returning the given default when the key is
 * absent; saves use apply and do not wait for the disk.
 */
package cn.dalnedex.android.library.tool.objectify;

import android.content.Context;

public class LongPreferenceLoader extends PreferenceLoader {
    public LongPreferenceLoader(Context context, String key) {
        super(context, key);
    }

    public long load(long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void save(long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
