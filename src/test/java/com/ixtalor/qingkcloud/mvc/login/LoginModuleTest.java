/*
 * Robolectric tests that drive the login, third-party login, registration and password-recovery
 * pages against the in-memory ApiServer. The server starts once per class, and each test begins
 * with user amy stored under the MD5 of "pw" and a fresh login page. waitFor runs queued
 * main-looper tasks between real sleeps, so replies from HttpUtils worker threads reach their
 * callbacks. The assertions check the preferences file, toasts, activity results and finishing
 * state.
 */
package com.ixtalor.qingkcloud.mvc.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import api.ApiServer;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {

  LoginActivity login;

  @BeforeClass
  public static void startServer() throws Exception {
    // Runs once for the whole class, binding localhost:8080. The server is not stopped between
    // tests.
    ApiServer.main(null);
  }

  @Before
  public void setUp() {
    // users is static and keeps state across tests, so amy is seeded again before each one.
    ApiServer.users.put("amy", MD5.GetMD5Code("pw"));
    login = launch(new Intent().putExtra("pageFrom", "webView"));
  }

  LoginActivity launch(Intent extras) {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixtalor.qingkcloud");
    // setup() runs onCreate through onResume, so a third-party login has already been sent when
    // this returns.
    return Robolectric.buildActivity(LoginActivity.class, intent.putExtras(extras)).setup().get();
  }

  void waitFor(BooleanSupplier done) throws InterruptedException {
    // Allows up to 250 rounds of a 20 ms looper idle plus a 20 ms sleep, about 5 to 10 seconds,
    // before the final assert fails.
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      // Runs callbacks that HttpUtils posted to the main looper.
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      Thread.sleep(20);
    }
    assertTrue(done.getAsBoolean());
  }

  String pref(String key) {
    // Returns null when the key is absent, which lets tests wait for a value to be cleared.
    return RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreUtils.NAME, Context.MODE_PRIVATE).getString(key, null);
  }

  String captcha() {
    // Codes are keyed by the udid query value. If uid() is null, + "" gives "null", the same text
    // that String.valueOf puts in the query.
    return ApiServer.codes.get(AppContext.uid() + "");
  }

  <T extends Activity> T open(int button, Class<T> page) {
    // The shadow records the intent that the click starts, and the next line builds that page from
    // it.
    login.findViewById(button).performClick();
    return Robolectric.buildActivity(page, shadowOf(login).getNextStartedActivity()).setup().get();
  }

  void regist(RegistActivity page, String password) throws InterruptedException {
    // Waits until the server has issued a code and the image is set, so the typed code matches the
    // current captcha.
    waitFor(() -> captcha() != null && page.registRandomImg.getDrawable() != null);
    page.registNameText.setText("amy");
    page.registPassText.setText(password);
    page.registCodeText.setText(captcha());
    page.findViewById(R.id.regist_button).performClick();
  }

  @Test
  public void loginStoresSessionAndGivesResultToWebView() throws Exception {
    login.nameView.setText("amy");
    login.passwordView.setText("pw");
    login.loginButton.performClick();
    // The login page finishing is the sign that the reply was handled.
    waitFor(login::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    // The stored password is the hash, not "pw".
    assertEquals(MD5.GetMD5Code("pw"), pref("userPass"));
  }

  @Test
  public void thirdPartyLoginStoresUidAndToken() throws Exception {
    // The non-zero loginType makes onCreate log in with u7/t7 without a click.
    LoginActivity page = launch(new Intent().putExtra("loginType", 1).putExtra("uid", "u7").putExtra("token", "t7"));
    waitFor(page::isFinishing);
    assertEquals("u7", pref("userName"));
    assertEquals("t7", pref("thirdToken"));
  }

  @Test
  public void registerStoresSessionAndClosesBothPages() throws Exception {
    // Frees the name amy so registration succeeds instead of returning 102.
    ApiServer.users.clear();
    RegistActivity page = open(R.id.login_regist, RegistActivity.class);
    regist(page, "pw1");
    waitFor(page::isFinishing);
    assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    // A successful registration also closes the login page underneath it.
    assertTrue(login.isFinishing());
    assertEquals("amy", pref("userName"));
  }

  @Test
  public void takenNameClearsUserWithWrongPasswordAndLogsInWithRightOne() throws Exception {
    RegistActivity page = open(R.id.login_regist, RegistActivity.class);
    // Seeds a value so the test can see the failed automatic login clear it.
    SharedPreUtils.setStringToPre(page, "userName", "x");
    // amy is taken, so the server answers 102 and the automatic login with "bad" fails.
    regist(page, "bad");
    waitFor(() -> pref("userName") == null);
    // The captcha reloaded after the failure allows a second attempt. It again returns 102, and
    // the automatic login with "pw" now succeeds.
    regist(page, "pw");
    waitFor(page::isFinishing);
    assertTrue(login.isFinishing());
  }

  @Test
  public void findPasswordShowsCaptchaAndTapLoadsNewOne() throws Exception {
    FindPasswordActivity page = open(R.id.login_find_password, FindPasswordActivity.class);
    waitFor(() -> page.hasRandomgImg && page.findPassRandomImg.getDrawable() != null);
    // Clearing codes makes the next wait prove that the tap fetched a new captcha.
    ApiServer.codes.clear();
    page.findPassRandomImg.performClick();
    waitFor(() -> captcha() != null);
  }
}
