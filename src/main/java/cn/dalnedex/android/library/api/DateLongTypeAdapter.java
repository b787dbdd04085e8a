/*
 * Writes a Date as its millisecond count and reads a JSON number back into a Date; null stays null
 * in both directions.
 */
package cn.dalnedex.android.library.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * A Date as epoch milliseconds.
 */
public class DateLongTypeAdapter extends TypeAdapter<Date> {
    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) out.nullValue();
        else out.value(value.getTime());
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextLong also accepts a quoted numeric string such as "1000".
        return new Date(in.nextLong());
    }
}
