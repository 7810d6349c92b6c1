/*
 * Registration screen. It loads a captcha image when it opens and on each tap, then sends the
 * name, the MD5 of the password and the typed code to customer/regist while a progress dialog
 * shows. RegistResultCallback receives the reply. rollBackPageMessage closes the dialog, shows a
 * message, reloads the captcha and, for ret 102, tries a login with the same credentials.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.HttpUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;

/**
 * 注册页面
 *
 */
public class RegistActivity extends Activity {

  /**
   * Reset to the server base URL before each captcha load.
   */
  String randomImgUrl;
  ImageView registRandomImg;
  EditText registNameText;
  EditText registPassText;
  EditText registCodeText;
  ProgressDialog loadingDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_regist);
    registNameText = findViewById(R.id.regist_name);
    registPassText = findViewById(R.id.regist_password);
    registCodeText = findViewById(R.id.regist_code);
    registRandomImg = findViewById(R.id.regist_random_img);
    registRandomImg.setOnClickListener(v -> loadRandomImg());
    findViewById(R.id.regist_button).setOnClickListener(v -> regist());
    loadRandomImg();
  }

  void loadRandomImg() {
    randomImgUrl = getString(R.string.server_url);
    new RegistImageTask(this).run();
  }

  void regist() {
    showLoadingDialog(true);
    HashMap params = new HashMap();
    params.put("userName", registNameText.getText().toString());
    // Hashed the same way as in LoginActivity, so a later login sends a matching value.
    params.put("userPass", MD5.GetMD5Code(registPassText.getText().toString()));
    params.put("randomCode", registCodeText.getText().toString());
    HttpUtils.send("customer", "regist", params, new RegistResultCallback(this));
  }

  /**
   * Each show call creates a new dialog and overwrites the field, so a hide call closes only the
   * latest one. Calling hide before any show throws NullPointerException.
   */
  void showLoadingDialog(boolean show) {
    if (show) {
      loadingDialog = ProgressDialog.show(this, null, "请稍候…");
    } else {
      loadingDialog.dismiss();
    }
  }

  void rollBackPageMessage(String msg, String ret) {
    showLoadingDialog(false);
    ToaskShow.showToast(this, msg, Toast.LENGTH_SHORT);
    // Loads a new captcha so the next attempt has a fresh code to type.
    loadRandomImg();
    if ("102".equals(ret)) { //用户名已注册，直接登录
      String userName = registNameText.getText().toString();
      // The password field is hashed again here, so whatever is typed now is what gets tried.
      String userPass = MD5.GetMD5Code(registPassText.getText().toString());
      LoginActivity.sendLogin(userName, userPass, new RegistAutoLoginCallback(this, userName, userPass));
    }
  }
}
