/*
 * Stores one object as fastjson text in a default SharedPreferences string under a fixed key,
 * checked against the class it was made with.
 */
package cn.com.norronix.ssessc.store;

import android.content.Context;

import cn.com.norronix.ssessc.SsEsscSDK;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.NoSuchElementException;

public class JsonStore {

    /**
     * Evaluated on construction, so SsEsscSDK.getConfig() must return a config by then.
     */
    Context context = SsEsscSDK.getConfig().context;
    Type type;
    StringPreference storage;

    public <T> JsonStore(String key, Class<T> typeJson) {
        this.type = typeJson;
        storage = new StringPreference(key);
    }

    public <T> T load() {
        String json = storage.getValue();

        try {
            // An absent key reads as an empty string; any parse failure is turned into
            // NoSuchElementException.
            return JSON.parseObject(json, type);
        } catch (Exception ex) {
            throw new NoSuchElementException();
        }
    }

    public <T> void save(T dataObject) {
        // An object that is not an instance of the bound class is refused with
        // NoSuchElementException before anything is written.
        if (!((Class) type).isInstance(dataObject)) {
            throw new NoSuchElementException();
        }
        storage.setValue(JSON.toJSONString(dataObject));
    }

}
