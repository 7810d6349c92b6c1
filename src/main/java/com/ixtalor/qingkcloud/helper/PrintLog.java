/*
 * Writes a message at error level to the Android log under the given tag.
 */
package com.ixtalor.qingkcloud.helper;

import android.util.Log;

/**
 * 日志输出
 *
 */
public class PrintLog {

  public static void printError(String tag, String msg) {
    Log.e(tag, msg);
  }
}
