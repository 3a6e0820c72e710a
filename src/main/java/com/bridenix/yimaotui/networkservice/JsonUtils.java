/*
 * Converts between JSON and Java objects with Gson, and reads text assets. The fromJson2 and
 * toJson2 methods and parseMap share one lazily created Gson held in a nested holder class, while
 * parseList builds its own Gson and parses the array one element at a time. Gson exceptions escape
 * from fromJson2 and parseMap, but parseList and readAssetFile catch failures, print them and
 * return whatever they collected so far.
 */
package com.bridenix.yimaotui.networkservice;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsonUtils {

    /**
     * The holder class is loaded only on the first getGson call, so the shared Gson is built
     * lazily and only once, relying on the JVM's class-initialisation guarantees instead of
     * explicit locking.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson getGson() {
        return GsonHolder.gson;
    }


    public static <T> T fromJson2(String json, Class<T> cls)
            throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, cls);
    }

    public static <T> T fromJson2(String json, Type type)
            throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, type);
    }

    public static String toJson2(Object data) {
        return getGson().toJson(data);
    }


    /**
     * 将JSON字符串转换为HashMap
     *
     * @param str 含有键值对的JSON字符串
     */
    public static HashMap<String, String> parseMap(String str) {
        // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type at
        // runtime, which a plain class literal would erase.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> map = getGson().fromJson(str, type);
        return map;
    }

    /**
     * 将JSON字符串转换为List
     *
     * @param jsonData JSON数组格式的字符串
     */
    public static <T> List<T> parseList(String jsonData, Class<T> clazz) {
        // When parsing fails, the list keeps whatever was added before the exception. For example,
        // if the third element fails, the first two are returned. An unparseable string or a
        // non-array root yields an empty list, never null.
        List<T> data_list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(jsonData).getAsJsonArray();
            for (final JsonElement elem : array) {
                data_list.add(gson.fromJson(elem, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data_list;
    }

    /**
     * 读取Asset中的文件并转化为String
     */
    public static String readAssetFile(String fileName, Context context) {

        StringBuilder res = new StringBuilder();
        BufferedReader br = null;
        try {

            AssetManager assertManager = context.getAssets();
            InputStream is = assertManager.open(fileName);
            br = new BufferedReader(new InputStreamReader(is));
            String line;

            // readLine drops line terminators, so an asset with the lines "a" and "b" comes back
            // as "ab". On an IOException, the text read before the failure is returned.
            while ((line = br.readLine()) != null)
                res.append(line);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res.toString();
    }
}
