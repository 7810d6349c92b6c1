package com.ixtalor.qingkcloud.helper;

import android.content.Context;

/**
 * 用户信息存储
 *
 */
public class SharedPreUtils {

  public static final String NAME = "qingkcloud";

  public static void setBooleanToPre(Context context, String key, boolean value) {
    context.getSharedPreferences(NAME, 0).edit().putBoolean(key, value).apply();
  }

  public static void setStringToPre(Context context, String key, String value) {
    context.getSharedPreferences(NAME, 0).edit().putString(key, value).apply();
  }

  public static void setIntToPre(Context context, String key, int value) {
    context.getSharedPreferences(NAME, 0).edit().putInt(key, value).apply();
  }
}
