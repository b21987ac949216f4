/*
 * Receives the answer of one API call on the main thread: onSuccess with the decoded reply, or
 * onFail with the HTTP status (-1 when no answer came) and the cause. The base handling shows the
 * server's message when a reply carries a non-zero errno, and a network error text on failure;
 * the screens' callbacks call it first and then do their own work.
 */
package com.common.baselibrary.http.CallAdapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.R;
import com.common.baselibrary.http.responsedata.BaseData;
import com.common.baselibrary.http.responsedata.RegisterData;
import com.common.baselibrary.util.AppUtil;

public abstract class ApiCallback {

    public ApiCallback() {
    }

    /** data is the decoded reply (a BaseData, or a RegisterData, which does not extend it). */
    public void onSuccess(Object data) {
        Integer errno = null;
        String msg = null;
        if (data instanceof BaseData) {
            errno = ((BaseData) data).errno;
            msg = ((BaseData) data).msg;
        } else if (data instanceof RegisterData) {
            errno = ((RegisterData) data).errno;
            msg = ((RegisterData) data).msg;
        }
        if (errno != null && errno != 0) {
            LogUtils.d("api reply errno=" + errno + " msg=" + msg);
            if (!TextUtils.isEmpty(msg)) {
                AppUtil.showCenterToast(msg);
            }
        }
    }

    /** code is the HTTP status of a failed reply, or -1 when the server could not be reached. */
    public void onFail(int code, Throwable throwable) {
        LogUtils.e("api call failed: code=" + code, throwable);
        AppUtil.showCenterToast(R.string.network_request_failed);
    }
}
