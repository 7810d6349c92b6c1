/*
 * Stateless static helpers: a URL query builder used by HttpUtils, a dp-to-pixel conversion,
 * null/empty checks, quote stripping for GsonUtils output, and a wipe of the preferences file that
 * SharedPreUtils writes.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 通用工具
 *
 */
public class CommonUtils {

  public static String appendParams(String url, HashMap params) {
    Uri.Builder builder = Uri.parse(url).buildUpon();
    for (Object key : params.keySet()) {
      // Each value becomes text through String.valueOf, so a null value is sent as "null".
      // Uri.Builder percent-encodes keys and values, and HashMap gives no fixed parameter order.
      builder.appendQueryParameter((String) key, String.valueOf(params.get(key)));
    }
    return builder.toString();
  }

  public static int dip2px(Context context, int dp) {
    // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density 1.5
    // gives 4.5 + 0.5 = 5.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static boolean isEmpty(String str) {
    return TextUtils.isEmpty(str);
  }

  public static String removeQuotes(String str) {
    // Strips at most one quote at each end, so "\"abc\"" becomes abc and inner quotes stay.
    return str == null ? null : str.replaceAll("^\"|\"$", "");
  }

  public static void cleanUserInfo(Context context) {
    // Clears every key in that file, not only the user entries.
    context.getSharedPreferences(SharedPreUtils.NAME, Context.MODE_PRIVATE).edit().clear().apply();
  }
}
