/*
 * Application subclass that stores itself in a static field during onCreate, so the static helpers
 * can reach a Context without one being passed in. HttpUtils uses them to stamp each request with
 * a time, a version name and a device id.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.app.Application;
import android.provider.Settings;

/**
 * 应用全局上下文
 *
 */
public class AppContext extends Application {

  /**
   * Null until onCreate runs. Before then, uid() throws NullPointerException, while version()
   * returns null because its catch takes that exception too.
   */
  private static AppContext instance;
  private String customerHeadImg;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  public static AppContext getInstance() {
    return instance;
  }

  public void setCustomerHeadImg(String customerHeadImg) {
    this.customerHeadImg = customerHeadImg;
  }

  public static String timestamp() {
    // Milliseconds since the epoch, as decimal text.
    return String.valueOf(System.currentTimeMillis());
  }

  public static String version() {
    try {
      // Any failure gives null, which CommonUtils.appendParams then sends as the text "null".
      return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
    } catch (Exception e) {
      return null;
    }
  }

  public static String uid() {
    return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
  }
}
