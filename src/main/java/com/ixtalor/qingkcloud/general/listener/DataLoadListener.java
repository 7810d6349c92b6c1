/*
 * Callbacks that HttpUtils.send posts to the main thread: loadString on success, retLoad on an
 * HTTP error status, systemError on an I/O failure.
 */
package com.ixtalor.qingkcloud.general.listener;

import java.util.List;

import okhttp3.Request;

/**
 * 异步数据加载回调
 *
 */
public interface DataLoadListener {

  void loadList(List list);

  void systemError(Request request, String errorInfo, Exception e);

  void retLoad(String code);

  void loadString(String str);
}
