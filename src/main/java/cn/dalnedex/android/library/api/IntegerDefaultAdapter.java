/*
 * A bad int field never fails here: null is written as 0, and null or unparsable text is read as
 * 0.
 */
package cn.dalnedex.android.library.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * An int that reads null, "" or anything not a number as 0.
 */
public class IntegerDefaultAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value == null ? 0 : value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }
        try {
            // nextString also accepts number tokens, and trim lets " 12 " parse as 12; "1.5" or a
            // value outside the int range gives 0.
            return Integer.parseInt(in.nextString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
