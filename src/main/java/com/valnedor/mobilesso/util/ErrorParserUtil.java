/*
 * getErrorString parses the body as a JSON object and passes it to getErrorObject. getErrorObject
 * tries KEYS in order and returns the first non-empty string it finds.
 */
package com.valnedor.mobilesso.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns an error reply of the sign-in server into the message shown to the user.
 */
public final class ErrorParserUtil {
    private static final String[] KEYS = {"errorMessage", "error_description", "message", "error", "errors"};

    private ErrorParserUtil() {
    }

    /** The message of an error body; a body that is not JSON is returned as it is. */
    public static String getErrorString(String response) {
        if (response == null || response.trim().isEmpty()) {
            return "Unknown error";
        }
        try {
            // A body that is not a JSON object, including a JSON array, fails here and is returned
            // unchanged.
            return getErrorObject(new JSONObject(response));
        } catch (Exception e) {
            return response;
        }
    }

    /** The message held by an error object, or the whole object as text when it has none. */
    public static String getErrorObject(JSONObject response) {
        for (String key : KEYS) {
            Object value = response.opt(key);
            // An array stands for its first element, and an object is searched again, so
            // {"errors":[{"message":"Bad"}]} yields "Bad". Numbers, booleans and empty strings
            // move on to the next key.
            if (value instanceof JSONArray && ((JSONArray) value).length() > 0) {
                value = ((JSONArray) value).opt(0);
            }
            if (value instanceof JSONObject) {
                return getErrorObject((JSONObject) value);
            }
            if (value instanceof String && !((String) value).isEmpty()) {
                return (String) value;
            }
        }
        return response.toString();
    }
}
