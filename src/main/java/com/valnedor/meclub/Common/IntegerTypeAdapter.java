/*
 * Gson adapter that reads number or string tokens as Integer, mapping JSON null and unparsable
 * text to null.
 */
package com.valnedor.meclub.Common;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads whole numbers that the backend sends either as numbers or as strings ("12", "" or
 * "null"). A value that is not a number reads as null, so an int field keeps its default.
 */
public class IntegerTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also accepts a number token, so 12 and "12" read alike; "" fails parsing and
        // yields null.
        String text = in.nextString().trim();
        try {
            // Parsed as a double, then cast, so "12.9" reads as 12 and "1e3" as 1000; values
            // beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
