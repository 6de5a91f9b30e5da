package com.brilero.nowvideochat.util;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.data.message.BaseMessage;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Turns network errors into user-facing toasts.
 */
public class ErrorHandler {

    public static void handleError(Throwable throwable) {

        // SocketTimeoutException is an IOException, so it must be tested before the IOException
        // branch to get its own message.
        try {
            // For 400 the error body is parsed as a BaseMessage and shown through checkSuccess;
            // 404 and 500 get a generic toast; other HTTP codes produce no toast.
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                LogUtil.logWarning("网络错误 code:" + httpException.code() + ",message:" + httpException.message());
                switch (httpException.code()) {
                    case 400:
                        Gson gson = new Gson();
                        BaseMessage baseMessage = gson.fromJson(httpException.response().errorBody().string(), BaseMessage.class);
                        LogUtil.logWarning("code:" + baseMessage.getCode() + ",message:" + baseMessage.getInfo());
                        checkSuccess(baseMessage);
                        break;
                    case 404:
                        ToastUtil.showFloatToastWithIcon(AppCore.getAppContext(), "服务器遇到了一点问题，请重试", R.drawable.iv_toast_false);
                        break;
                    case 500:
                        ToastUtil.showFloatToastWithIcon(AppCore.getAppContext(), "服务器遇到了一点问题，请重试", R.drawable.iv_toast_false);
                        break;
                }
            } else if (throwable instanceof SocketTimeoutException) {
                ToastUtil.showFloatToastWithIcon(AppCore.getAppContext(), "网络连接超时，请重试", R.drawable.iv_toast_false);
            } else if (throwable instanceof IOException) {
                ToastUtil.showFloatToastWithIcon(AppCore.getAppContext(), "你的网络好像有点问题…", R.drawable.iv_toast_false);
            }
        } catch (Exception e) {
            // Failures during handling, such as an error body that is not valid JSON, end here and
            // are dropped.
            LogUtil.logWarning("错误处理失败:" + e);
        }
    }

    /**
     * Code 0 means success; any other code toasts the server-supplied info and returns false.
     */
    public static boolean checkSuccess(BaseMessage baseMessage) {
        boolean success = false;

        switch (baseMessage.getCode()) {
            case 0:
                success = true;
                break;
            default:
                ToastUtil.showFloatToastWithIcon(AppCore.getAppContext(), baseMessage.getInfo(), R.drawable.iv_toast_false);
                break;
        }

        return success;
    }

    /**
     * Unlike checkSuccess, the info is toasted even when the code is 0.
     */
    public static boolean showInfoAndCheck(BaseMessage baseMessage) {

        ToastUtil.showToast(baseMessage.getInfo());
        return baseMessage.getCode() == 0;
    }

}
