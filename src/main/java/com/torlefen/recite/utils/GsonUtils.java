/*
 * Turns objects into JSON text and JSON text into beans, lists and maps, all through one Gson
 * instance built once when the class loads. That instance has a custom Date reader that first
 * tries the "yyyy-MM-dd HH:mm:ss" pattern and then a millisecond number. Each conversion method
 * returns null instead of converting when the shared instance is null. getInstance hands the same
 * instance to callers who need Gson directly.
 */
package com.torlefen.recite.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GsonUtils {



    /**
     * Set by the static block at class load, so every conversion method shares the same configured
     * instance and its Date reader.
     */
    private static Gson gson = null;

    static {
        if (gson == null) {
            // Registering DateDeserializer makes every Date field in every bean read by the reader
            // below, not by Gson's default date handling.
            gson = new GsonBuilder().registerTypeAdapter(Date.class,new DateDeserializer()).create();
        }
    }

    private GsonUtils() {
    }

    /**
     * 转成json
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }


    /**
     * Returns null when neither form parses, so a bad date value leaves the field null and the
     * rest of the bean is still read.
     */
    private static class DateDeserializer implements JsonDeserializer<Date> {

        /**
         * One SimpleDateFormat is shared by all calls on the single Gson instance, and that class
         * keeps mutable parse state.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json == null)
                return null;

            String strDate = json.getAsString();
            try {
                // The lock lets only one thread parse at a time, so concurrent deserializations
                // can't corrupt the shared formatter's state.
                synchronized (dateFormat) {
                    return dateFormat.parse(strDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // fall back to a millisecond timestamp
                //parse to Date
                try {
                    // Example: "1500000000000" fails the pattern and is read as epoch
                    // milliseconds; a value like "abc" fails both and falls through to null.
                    long aLong = json.getAsLong();
                    return new Date(aLong);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * 转成bean
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 转成list
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // getParameterized keeps the element class at runtime, so GsonToList(s, User.class)
            // yields User objects rather than maps.
            list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        return list;
    }

    /**
     * 转成list中有map的
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is erased at runtime, so values are read as plain objects: JSON objects become
            // maps and numbers become Double.
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 转成map的
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 获取gson实例
     */
    public static Gson getInstance() {
        // The static block has already set gson, so this normally returns the configured instance
        // with the Date reader.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

}
