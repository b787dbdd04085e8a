/*
 * Checked error for a key with no stored value; its message names the key.
 */
package cn.dalnedex.android.library.tool.objectify;

public class NoSuchPreferenceFoundException extends Exception {
    public NoSuchPreferenceFoundException(String key) {
        super("No preference stored under " + key);
    }
}
