/*
 * Password-recovery screen that loads a captcha image when it opens and again on every tap of the
 * image. FindPasswordImageTask does the loading with this activity handed to it.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.R;

/**
 * 找回密码页面
 *
 */
public class FindPasswordActivity extends Activity {

  /**
   * Reset to the server base URL before each load.
   */
  String randomImgUrl;
  ImageView findPassRandomImg;
  /**
   * The tests wait for this to become true before checking that the image is shown.
   */
  boolean hasRandomgImg;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_find_password);
    findPassRandomImg = findViewById(R.id.find_password_random_img);
    // Each tap replaces the captcha, so the user can get a new one.
    findPassRandomImg.setOnClickListener(v -> loadRandomImg());
    loadRandomImg();
  }

  void loadRandomImg() {
    randomImgUrl = getString(R.string.server_url);
    new FindPasswordImageTask(this).run();
  }
}
