/*
 * Reading accepts loose boolean encodings, while writing always produces a plain boolean, with
 * null written as false.
 */
package cn.dalnedex.android.library.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads booleans, numbers (non-zero is true) and the strings "1"/"true"; null is false.
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value != null && value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return false;
        } else if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean();
        } else if (token == JsonToken.NUMBER) {
            // Numbers are compared as doubles, so 0.0 is false while 0.5 and -1 are true.
            return in.nextDouble() != 0;
        }
        // Any other token is read as text: "TRUE" counts as true, while "2" and "yes" count as
        // false.
        String s = in.nextString();
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }
}
