/*
 * Writes one value at a time into the app's private preferences file. CommonUtils.cleanUserInfo
 * clears that same file, and the tests read it back.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;

/**
 * 用户信息存储
 *
 */
public class SharedPreUtils {

  /**
   * Shared with CommonUtils.cleanUserInfo and the tests. Renaming it leaves existing values behind
   * in the old file.
   */
  public static final String NAME = "qingkcloud";

  public static void setBooleanToPre(Context context, String key, boolean value) {
    // apply() updates the in-memory values at once and writes to disk later, so reads right after
    // this already see the value.
    context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
  }

  public static void setStringToPre(Context context, String key, String value) {
    context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
  }

  public static void setIntToPre(Context context, String key, int value) {
    context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
  }
}
