/*
 * Login screen. With loginType 0 it sends the typed name and the MD5 of the typed password to
 * customer/login. Any other loginType logs in right away through customer/thirdLogin, using the
 * uid and token from the intent. Both paths disable the button and pass the reply to
 * LoginResultCallback. sendLogin is static so that RegistActivity can reuse it.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.listener.DataLoadListener;
import com.ixtalor.qingkcloud.helper.HttpUtils;
import com.ixtalor.qingkcloud.helper.MD5;

import java.util.HashMap;

/**
 * 登录页面
 *
 */
public class LoginActivity extends Activity {

  /**
   * Points to the most recently created login page. It is set in onCreate.
   */
  static LoginActivity instance;
  EditText nameView;
  EditText passwordView;
  Button loginButton;
  /**
   * 0 means a typed name and password; any other value means a third-party login.
   */
  int loginType;
  String uid;
  String token;
  String pageFrom;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    instance = this;
    nameView = findViewById(R.id.login_name);
    passwordView = findViewById(R.id.login_password);
    loginButton = findViewById(R.id.login_button);
    // Defaults to 0 when the extra is absent, which gives the normal form.
    loginType = getIntent().getIntExtra("loginType", 0);
    uid = getIntent().getStringExtra("uid");
    token = getIntent().getStringExtra("token");
    pageFrom = getIntent().getStringExtra("pageFrom");
    loginButton.setOnClickListener(v -> login());
    findViewById(R.id.login_regist).setOnClickListener(v -> startActivity(new Intent(this, RegistActivity.class)));
    findViewById(R.id.login_find_password).setOnClickListener(v -> startActivity(new Intent(this, FindPasswordActivity.class)));
    // A third-party login needs no input, so it starts as soon as the page is created.
    if (loginType != 0) {
      login();
    }
  }

  void login() {
    // Disabled until changeButtonStyle, so repeated taps do not send duplicate requests.
    loginButton.setEnabled(false);
    if (loginType == 0) {
      sendLogin(nameView.getText().toString(), MD5.GetMD5Code(passwordView.getText().toString()), new LoginResultCallback(this));
    } else {
      HashMap params = new HashMap();
      params.put("uid", uid);
      params.put("token", token);
      // A missing uid or token extra is null here and is sent as the text "null".
      HttpUtils.send("customer", "thirdLogin", params, new LoginResultCallback(this));
    }
  }

  /**
   * Static so that RegistActivity can log in with its own listener without a LoginActivity
   * instance.
   */
  static void sendLogin(String userName, String userPass, DataLoadListener listener) {
    HashMap params = new HashMap();
    params.put("userName", userName);
    params.put("userPass", userPass);
    HttpUtils.send("customer", "login", params, listener);
  }

  void changeButtonStyle() {
    // Re-enables the button that login() disabled, allowing another attempt.
    loginButton.setEnabled(true);
  }
}
