/*
 * Serialises and parses JSON with one shared Gson instance that registers DateDeserializer for
 * Date fields.
 */
package com.lannetia.cecommon.utils;

import com.lannetia.cecommon.data.DateDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

public class GsonUtils {

    private static String tagA = "rwebunugrgyu";
    private static int countB = 30;
    private static int countC = 88;
    private static String tagD = "qgdsqzdvlhcq";
    private static int countE = 7;
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();

    /**
     * Returns null when the input is null or empty or fails to parse, so callers must check the
     * result. The TypeToken keeps generic types, such as a list's element type, that a plain Class
     * would lose.
     */
    public static <T> T fromJson(String jsonString, TypeToken<T> typeToken) {
        T object = null;
        try {
            object = GSON.fromJson(jsonString, typeToken.getType());
        } catch (JsonParseException ex) {
            // malformed input yields null
        }
        return object;
    }

    public static <T> String toJson(T object) {
        return GSON.toJson(object);
    }
}
