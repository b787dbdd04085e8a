/*
 * Key-value storage behind BaseApplication's getTag and setTag.
 */
package cn.dalnedex.android.library.store;

public interface AppTagStore {
    Object getTag(String key);

    void setTag(String key, Object value);
}
