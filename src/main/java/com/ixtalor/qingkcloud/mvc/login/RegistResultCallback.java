/*
 * Handles the reply to a registration request from RegistActivity. A reply whose results.ret is
 * "100" has the typed name, an MD5 hash of the typed password and the returned session fields
 * saved to shared preferences. A success toast is then shown and the login and registration
 * screens close. Any other ret passes msg and ret back to the activity. A system error only hides
 * the loading dialog.
 */
package com.ixtalor.qingkcloud.mvc.login;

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

import java.util.List;

import okhttp3.Request;

/**
 * 异步注册的回调
 *
 */
class RegistResultCallback implements DataLoadListener {

  RegistResultCallback(RegistActivity activity) {
    this.activity = activity;
  }

  final RegistActivity activity;

  @Override
  public void loadList(List list) {

  }

  @Override
  public void systemError(Request request, String errorInfo, Exception e) {
    activity.showLoadingDialog(false); //请求完成取消dialog
  }

  @Override
  public void retLoad(String code) {

  }

  @Override
  public void loadString(String result) {
    String resultSrc = GsonUtils.getNoteJsonString(result, "results");
    // msg is read and unquoted before the ret check so that it is ready for the failure branch.
    String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(resultSrc, "msg"));
    String ret = GsonUtils.getNoteJsonString(resultSrc, "ret");
    if ("100".equals(ret)) {
      //记录用户名密码
      SharedPreUtils.setBooleanToPre(activity, "changeLoginState", true); //注册成功更改状态值
      SharedPreUtils.setStringToPre(activity, "userName", activity.registNameText.getText().toString());
      SharedPreUtils.setStringToPre(activity,
        "userPass",
        MD5.GetMD5Code(activity.registPassText.getText().toString()));
      SharedPreUtils.setIntToPre(activity, "loginType", 0);
      SharedPreUtils.setBooleanToPre(activity, "changeLoginState", true); //注册成功更改状态值

      // Parsed from the same results object whose ret was checked, and its body supplies the token
      // and profile fields.
      Customer cus = new Gson().fromJson(resultSrc, Customer.class);
      String token = cus.getBody().getToken();
      SharedPreUtils.setStringToPre(activity, "user_token", token);
      SharedPreUtils.setStringToPre(activity, "user_customerId", cus.getBody().getCustomerId());
      SharedPreUtils.setStringToPre(activity, "user_customerName", cus.getBody().getCustomerName());
      SharedPreUtils.setStringToPre(activity, "user_customerImg", cus.getBody().getCustomerImg());
      // The test uses the top-level customerImg, while the value stored comes from the body.
      if (!CommonUtils.isEmpty(cus.getCustomerImg())) {
        AppContext.getInstance().setCustomerHeadImg(cus.getBody().getCustomerImg());
      }
      PrintLog.printError("RegistActivity ", "注册页面     登录成功");
      SharedPreUtils.setBooleanToPre(activity, "YOUR_APP_IDisFromRegist", true);

      Toast.makeText(activity, "注册成功", Toast.LENGTH_LONG).show(); //注册成功
      //注册成功后关闭注册页面 关闭登录页面
      if (LoginActivity.instance != null) {
        LoginActivity.instance.finish();
      }
      activity.finish();
    } else {
      // The activity receives the unquoted message together with the raw ret code.
      activity.rollBackPageMessage(msg, ret);
    }
  }
}
