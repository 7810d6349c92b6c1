/*
 * Handles the server reply to a login request made from LoginActivity. On a system error it resets
 * the button and shows a retry toast. A reply whose results.ret is "100" has its customer token,
 * id, name and image saved to shared preferences, along with the credentials for the login type
 * used, and then the activity closes. Any other ret shows the server's msg as a toast. loadList
 * does nothing and retLoad only logs.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.listener.DataLoadListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

/**
 * 异步登录结果处理函数
 *
 */
class LoginResultCallback implements DataLoadListener {

  LoginResultCallback(LoginActivity activity){
    this.activity = activity;
  }
  final LoginActivity activity;

  @Override
  public void loadList(List list) {

  }

  @Override
  public void systemError(Request request, String errorInfo, Exception e) {
    PrintLog.printError("LoginActivity", "errorInfo:" + errorInfo);
    // changeButtonStyle is called on both the error path and the reply path, so the button is
    // reset however the request ends.
    activity.changeButtonStyle();
    ToaskShow.showToast(activity, "登录失败，请稍候重试", Toast.LENGTH_SHORT);
  }

  @Override
  public void retLoad(String str) {
    PrintLog.printError("LoginActivity", "code:" + str);
  }

  @Override
  public void loadString(String str) {
    PrintLog.printError("LoginActivity", "result:" + str);
    activity.changeButtonStyle();
    // The outcome is nested under results, and ret and msg are read from that inner object. The
    // same inner JSON is later parsed as a Customer.
    String resultSrc = GsonUtils.getNoteJsonString(str, "results");
    String ret = GsonUtils.getNoteJsonString(resultSrc, "ret");
    if ("100".equals(ret)) {
      SharedPreUtils.setBooleanToPre(activity, "changeLoginState", true);
      SharedPreUtils.setBooleanToPre(activity, "YOUR_APP_IDfromLogin", true);
      Customer cus= new Gson().fromJson(resultSrc, Customer.class);
      AppContext.getInstance().setCustomerHeadImg(cus.getCustomerImg());
      String token = cus.getBody().getToken();
      SharedPreUtils.setStringToPre(activity, "user_token", token);
      SharedPreUtils.setStringToPre(activity, "user_customerId", cus.getBody().getCustomerId());
      SharedPreUtils.setStringToPre(activity, "user_customerName", cus.getBody().getCustomerName());
      SharedPreUtils.setStringToPre(activity, "user_customerImg", cus.getBody().getCustomerImg());
      // loginType 0 stores the typed name and an MD5 hash of the typed password. Any other value
      // stores the activity's uid under userName and its token under thirdToken.
      if (activity.loginType == 0) {
        SharedPreUtils.setStringToPre(activity, "userName", activity.nameView.getText().toString());
        SharedPreUtils.setStringToPre(activity, "userPass", MD5.GetMD5Code(activity.passwordView.getText().toString()));
      } else {
        SharedPreUtils.setStringToPre(activity, "userName", activity.uid);
        SharedPreUtils.setStringToPre(activity, "thirdToken", activity.token);
      }
      SharedPreUtils.setIntToPre(activity, "loginType", activity.loginType);
      // The test uses the top-level customerImg, but the head image is then set from the body's
      // customerImg, which replaces the value set from the top level earlier.
      if (!CommonUtils.isEmpty(cus.getCustomerImg())) {
        AppContext.getInstance().setCustomerHeadImg(cus.getBody().getCustomerImg());
      }
      // Only when pageFrom is "webView" is RESULT_OK returned to the caller before finishing.
      if ("webView".equals(activity.pageFrom)) {
        activity.setResult(Activity.RESULT_OK, new Intent());
      }
      activity.finish();
    } else {
      ToaskShow.showToast(activity, CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(resultSrc, "msg")), Toast.LENGTH_SHORT);
    }
  }



}
