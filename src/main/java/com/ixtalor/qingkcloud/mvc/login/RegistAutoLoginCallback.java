/*
 * Handles the reply to an automatic login made from RegistActivity with the name and password
 * given at construction. When results.ret is "100" it saves the session fields and those
 * credentials to shared preferences as login type 0. It also flags that the login came from
 * registration and closes the held LoginActivity, if any, and the registration screen. Any other
 * ret clears the stored user info, and a system error only logs and shows a toast.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.listener.DataLoadListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

/**
 * 注册自动登录回调
 *
 */
class RegistAutoLoginCallback implements DataLoadListener {

  /**
   * userPass is stored exactly as passed, so the caller decides whether it is already hashed.
   */
  RegistAutoLoginCallback(RegistActivity activity, String userName, String userPass) {
    this.activity = activity;
    this.userName = userName;
    this.userPass = userPass;
  }

  final RegistActivity activity;
  final String userName;
  final String userPass;

  @Override
  public void loadList(List list) {

  }

  @Override
  public void systemError(Request request, String errorInfo, Exception e) {
    PrintLog.printError("RegistActivity ", "errorInfo:" + errorInfo);
    ToaskShow.showToast(activity, "登录失败，请稍候重试", Toast.LENGTH_SHORT);
  }

  @Override
  public void retLoad(String str) {
    PrintLog.printError("RegistActivity ", "code:" + str);
  }

  @Override
  public void loadString(String str) {
    PrintLog.printError("RegistActivity ", "result:" + str);
    String resultSrc = GsonUtils.getNoteJsonString(str, "results");
    String ret_autologin = GsonUtils.getNoteJsonString(resultSrc, "ret");
    if ("100".equals(ret_autologin)) {
      SharedPreUtils.setBooleanToPre(activity, "changeLoginState", true);
      Customer cus = new Gson().fromJson(resultSrc, Customer.class);
      String token = cus.getBody().getToken();
      SharedPreUtils.setStringToPre(activity, "user_token", token);
      SharedPreUtils.setStringToPre(activity, "user_customerId", cus.getBody().getCustomerId());
      SharedPreUtils.setStringToPre(activity, "user_customerName", cus.getBody().getCustomerName());
      SharedPreUtils.setStringToPre(activity, "user_customerImg", cus.getBody().getCustomerImg());
      SharedPreUtils.setStringToPre(activity, "userName", userName);
      SharedPreUtils.setStringToPre(activity, "userPass", userPass);
      // Always 0 here, the type that LoginResultCallback treats as name-and-password login.
      SharedPreUtils.setIntToPre(activity, "loginType", 0);
      if (!CommonUtils.isEmpty(cus.getCustomerImg())) {
        AppContext.getInstance().setCustomerHeadImg(cus.getBody().getCustomerImg());
      }

      PrintLog.printError("RegistActivity ", "注册页面     登录成功");
      SharedPreUtils.setBooleanToPre(activity, "YOUR_APP_IDisFromRegist", true);
      // The null check covers the case where no LoginActivity instance is held. Closing it keeps
      // back navigation from landing on the login screen.
      if (LoginActivity.instance != null) {
        LoginActivity.instance.finish();
      }
      activity.finish();
    } else {
      PrintLog.printError("RegistActivity ", "注册页面    登陆失败  清楚登录信息");
      // Any ret other than "100" clears the stored user info rather than keeping partial login
      // data.
      CommonUtils.cleanUserInfo(activity);
    }
  }
}
