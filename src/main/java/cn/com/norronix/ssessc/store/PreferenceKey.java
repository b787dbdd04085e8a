/*
 * Names one key in the app's default SharedPreferences and can remove it; the context is taken
 * from the SDK config when the object is built.
 */
package cn.com.norronix.ssessc.store;

import android.content.Context;
import android.preference.PreferenceManager;

import cn.com.norronix.ssessc.SsEsscSDK;

public class PreferenceKey {

    Context context = SsEsscSDK.getConfig().context;
    String key;

    /**
     * @param key 键
     */
    public PreferenceKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void remove() {
        // apply writes to disk asynchronously, though the in-memory preferences change at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(getKey()).apply();
    }

}
