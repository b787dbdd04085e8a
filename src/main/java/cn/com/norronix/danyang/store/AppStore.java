/*
 * Keeps app-wide values under string tags, with preference loaders for storage and an in-memory
 * map in front of them. getTag returns the cached value if there is one; otherwise, for the five
 * persisted tags, it loads from the matching loader, falls back to a default, and caches the
 * result. setTag writes persisted tags through their loader and then always puts the value in the
 * map, so later reads skip the loader. All loaders are created in the constructor, which must run
 * before any read or write.
 */
package cn.com.norronix.danyang.store;

import android.content.Context;

import cn.com.norronix.danyang.api.type.User;
import cn.dalnedex.android.library.store.AppTagStore;
import cn.dalnedex.android.library.tool.objectify.BooleanPreferenceLoader;
import cn.dalnedex.android.library.tool.objectify.LongPreferenceLoader;
import cn.dalnedex.android.library.tool.objectify.NoSuchPreferenceFoundException;
import cn.dalnedex.android.library.tool.objectify.ObjectPreferenceLoader;
import cn.dalnedex.android.library.tool.objectify.StringPreferenceLoader;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class AppStore implements AppTagStore {
    public static final String TAG_USER = "user2"; //{cn.com.norronix.danyang.api.type.User}
    public static final String TAG_GESTURE_USER = "gestureUser_3"; //{String}
    public static final String TAG_NEED_GUIDE = "needGuide_1"; //{boolean}
    public static final String TAG_GESTURE_TIMESTAMP = "gestureTimestamp"; //{long}
    public static final String TAG_USER_LIST = "userList"; //{java.util.Set}
    public static final String TAG_HISTORY_POSTCARD = "historyPostcard";

    /**
     * In-memory cache of tag values. A key mapped to null counts as uncached, so getTag goes back
     * to its loader each time.
     */
    private Map<String, Object> map = new HashMap<>();
    private ObjectPreferenceLoader userLoader;
    private BooleanPreferenceLoader needGuideLoader;
    private StringPreferenceLoader gestureUserLoader;
    private LongPreferenceLoader gestureTimestampLoader;
    private ObjectPreferenceLoader userListLoader;

    /**
     * Removes the entry stored under the plain "user" key, which no tag here reads, then binds one
     * loader to each persisted tag; the user list is loaded as a LinkedHashSet, which keeps
     * insertion order.
     */
    public AppStore(Context context) {
        //==============清理无用的数据消耗=========
        new ObjectPreferenceLoader(context, "user", User.class).remove();
        userLoader = new ObjectPreferenceLoader(context, TAG_USER, User.class);
        needGuideLoader = new BooleanPreferenceLoader(context, TAG_NEED_GUIDE);
        gestureUserLoader = new StringPreferenceLoader(context, TAG_GESTURE_USER);
        gestureTimestampLoader = new LongPreferenceLoader(context, TAG_GESTURE_TIMESTAMP);
        userListLoader = new ObjectPreferenceLoader(context, TAG_USER_LIST, LinkedHashSet.class);
    }

    @Override
    public Object getTag(String key) {
        Object value = map.get(key);
        // Whether load returns null or throws NoSuchPreferenceFoundException, the finally block
        // ensures TAG_USER always yields a User, never null.
        if (TAG_USER.equals(key) && value == null) {
            try {
                if ((value = userLoader.load()) == null) {
                    value = new User();
                }
            } catch (NoSuchPreferenceFoundException e) {
                e.printStackTrace();
            } finally {
                if (value == null) {
                    value = new User();
                }
            }
        } else if (TAG_NEED_GUIDE.equals(key) && value == null) {
            // Guidance defaults to true until a value has been saved.
            value = needGuideLoader.load(true); //默认需要引导
        } else if (TAG_USER_LIST.equals(key) && value == null) {
            try {
                if ((value = userListLoader.load()) == null) {
                    value = new LinkedHashSet<String>();
                }
            } catch (NoSuchPreferenceFoundException e) {
                e.printStackTrace();
            } finally {
                if (value == null) {
                    value = new LinkedHashSet<String>();
                }
            }
        } else if (TAG_GESTURE_TIMESTAMP.equals(key) && value == null) {
            // With nothing saved, the current time is returned and cached, so later reads repeat
            // that first time until setTag replaces it.
            value = gestureTimestampLoader.load(System.currentTimeMillis());
        } else if (TAG_GESTURE_USER.equals(key) && value == null) {
            // This may be null, and a cached null is reread from the loader on the next call.
            value = gestureUserLoader.load();
        }

        // Only fills an empty slot, so a value placed by setTag is never overwritten here.
        // TAG_HISTORY_POSTCARD and unknown keys have no loader and come back as whatever setTag
        // stored, or null.
        if (map.get(key) == null) {
            map.put(key, value); //首次读取后缓存
        }

        return value;
    }

    @Override
    public void setTag(String key, Object value) {
        // Each persisted tag needs a value of its own type (Boolean, String or Long for the casts
        // below), or a ClassCastException is thrown. Other keys are kept only in the map and are
        // not saved.
        if (TAG_USER.equals(key)) {
            // A null user removes the stored entry and caches null, so the next getTag goes back
            // to the loader and falls back to a new User.
            if (value == null) {
                userLoader.remove();
            } else {
                userLoader.save(value);
            }
        } else if (TAG_NEED_GUIDE.equals(key)) {
            needGuideLoader.save((Boolean) value);
        } else if (TAG_USER_LIST.equals(key)) {
            userListLoader.save(value);
        } else if (TAG_GESTURE_USER.equals(key)) {
            gestureUserLoader.save((String) value);
        } else if (TAG_GESTURE_TIMESTAMP.equals(key)) {
            gestureTimestampLoader.save((Long) value);
        }
        map.put(key, value);
    }
}
