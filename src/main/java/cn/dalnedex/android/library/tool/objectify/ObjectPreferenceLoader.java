/*
 * Keeps one object as JSON text under its key: save serializes it with one Gson shared by all
 * instances, and load parses it back into the type given at construction.
 */
package cn.dalnedex.android.library.tool.objectify;

import android.content.Context;

import com.google.gson.Gson;

/**
 * An object stored as Gson JSON.
 */
public class ObjectPreferenceLoader extends PreferenceLoader {
    private static final Gson GSON = new Gson();
    private final Class<?> type;

    public ObjectPreferenceLoader(Context context, String key, Class<?> type) {
        super(context, key);
        this.type = type;
    }

    public Object load() throws NoSuchPreferenceFoundException {
        String json = preferences.getString(key, null);
        // Absence is signalled by this exception rather than by null, so callers must handle a key
        // that was never saved or was removed.
        if (json == null) throw new NoSuchPreferenceFoundException(key);
        return GSON.fromJson(json, type);
    }

    public void save(Object value) {
        preferences.edit().putString(key, GSON.toJson(value)).apply();
    }
}
