/*
 * Builds a GET URL from server_url plus model/method, adds the caller's params and fixed client
 * fields as query parameters, and runs the blocking OkHttp call on a new thread. The outcome is
 * posted to the main looper, so listener methods run on the UI thread.
 */
package com.ixtalor.qingkcloud.helper;

import android.os.Handler;
import android.os.Looper;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.listener.DataLoadListener;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步请求，主线程回调
 *
 */
public class HttpUtils {

  /**
   * One client is shared by every call, so its connection pool and threads are reused.
   */
  private static final OkHttpClient client = new OkHttpClient();

  public static void send(String model, String method, HashMap params, DataLoadListener listener) {
    // Writes into the caller's map, overwriting any entries with these keys.
    params.put("appid", "YOUR_APP_ID");
    params.put("os", "android");
    params.put("timestamp", AppContext.timestamp());
    params.put("terminal", "1");
    params.put("v", AppContext.version());
    params.put("udid", AppContext.uid());
    // No separator is inserted, so server_url must end with "/". For example, a base of host/ with
    // model customer and method login gives host/customer/login.
    String url = AppContext.getInstance().getString(R.string.server_url) + model + "/" + method;
    Request request = new Request.Builder().url(CommonUtils.appendParams(url, params)).build();
    Handler handler = new Handler(Looper.getMainLooper());
    new Thread(() -> {
      // Try-with-resources closes the response once the body is read.
      try (Response response = client.newCall(request).execute()) {
        // The body is read here, on the worker thread, because the response is closed before the
        // posted callback runs.
        String body = response.body().string();
        // On a non-2xx status the body is dropped and only the code is passed on, for example
        // "404".
        handler.post(response.isSuccessful() ? () -> listener.loadString(body) : () -> listener.retLoad("" + response.code()));
      } catch (IOException e) {
        // Covers both connection failures and failures while reading the body.
        handler.post(() -> listener.systemError(request, e.toString(), e));
      }
    }).start();
  }
}
