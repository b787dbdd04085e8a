/*
 * String-valued preference under one key that treats an empty value as removal.
 */
package cn.com.norronix.ssessc.store;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class StringPreference extends PreferenceKey {

    public StringPreference(String key) {
        super(key);
    }

    public void setValue(String value) {
        // Null or empty clears the key instead of storing an empty string.
        if(TextUtils.isEmpty(value)){
            remove();
        }else {

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString(getKey(), value);
            editor.apply();
        }
    }

    public String getValue() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent key reads as an empty string, not null.
        return preferences.getString(getKey(), "");
    }
}
