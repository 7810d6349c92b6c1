/*
 * Reads one top-level member of a JSON object and returns it as JSON text, so strings keep their
 * quotes.
 */
package com.ixtalor.qingkcloud.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Gson 工具，取出的是 JSON 文本，字符串带引号
 *
 */
public class GsonUtils {

  public static String getNoteJsonString(String json, String key) {
    // Throws if the text is not a JSON object. A missing key gives null.
    JsonElement element = JsonParser.parseString(json).getAsJsonObject().get(key);
    // A JSON null value is a JsonNull here, so it comes back as the text "null", not as Java null.
    return element == null ? null : element.toString();
  }
}
