/*
 * Two-level store: a HashMap cache in front of SharedPreferences. The save methods write to disk
 * when asked and always update the cache, and an empty value removes the cache entry. get checks
 * the cache first, then falls back to disk and finally to a fresh instance.
 */
package cn.com.norronix.ssessc.store;

import cn.com.norronix.ssessc.tools.EmptyChecker;
import cn.com.norronix.ssessc.tools.SdkLog;

import java.util.HashMap;
import java.util.Map;

public class SimpleStore {

    private Map<String, Object> values = new HashMap<>();

    /**
     * Empty values remove the entry rather than being cached.
     */
    private void put(String key, Object value) {
        if (EmptyChecker.isEmpty(value)) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Deprecated
    public <U> U get(Class<U> clazz, String key) {
        Object ret = values.get(key);
        if (ret == null) {
            // A value loaded from disk is not put into the cache, so each cache miss reads the
            // preferences again.
            JsonStore store = new JsonStore(key, clazz);
            try {
                ret = store.load();
                if (ret == null) {
                    // Needs an accessible no-arg constructor; if that also fails, ret stays null
                    // and the method returns null.
                    ret = clazz.newInstance();
                }
            } catch (Exception e) {
                SdkLog.logError(e.getMessage());
                try {
                    ret = clazz.newInstance();
                } catch (InstantiationException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return clazz.cast(ret);
    }

    public void save(boolean toDisk, String key, Object object) {
        if (toDisk) {
            if (object == null) {
                new StringPreference(key).remove();
            } else {
                // Uses the object's own runtime class, so the instance check in JsonStore.save
                // passes.
                new JsonStore(key, object.getClass()).save(object);
            }
        }
        // Runs whether or not toDisk is set, so the cache always reflects the newest call.
        put(key, object);
    }

    public void saveString(boolean toDisk, String key, String value) {
        if (toDisk) {
            StringPreference sp = new StringPreference(key);
            if (!EmptyChecker.isEmpty(value)) {
                sp.setValue(value);
            } else {
                sp.remove();
            }
        }
        put(key, value);
    }

}
