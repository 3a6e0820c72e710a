package com.bridenix.yimaotui.networkservice;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ZSLNetworkUtils {

  private static Gson create() {
    return GsonHolder.gson;
  }

  /**
   * This thread safe as the Gson object is immutable.
   */
  private static class GsonHolder {
    private static Gson gson = new Gson();
  }

  /**
   * This method deserializes the specified Json into an object of the specified class.
   *
   * @param json     the string from which the object is to be deserialized
   * @param classOfT the class of T
   * @return an object of type T from the string
   * @throws JsonSyntaxException if json is not a valid representation for an object of type classOfT
   */
  public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
    return create().fromJson(json, classOfT);
  }

  public static String toJson(Object object) {
    return create().toJson(object);
  }

  public static HashMap<String, String> fromJson(String json) {
    Type type = new TypeToken<HashMap<String, String>>() {
    }.getType();
    return create().fromJson(json, type);
  }
}
