/*
 * Turns any object into a JSON string, using a new default Gson on each call.
 */
package net.fentalio.framework.utils;

import com.google.gson.Gson;

public class JsonUtils {
    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
