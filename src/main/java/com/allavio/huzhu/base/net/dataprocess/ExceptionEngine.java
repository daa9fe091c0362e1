/*
 * Turns any Throwable from a request into an ApiException with a numeric code and a user-facing
 * message, so callers handle one error type. An ApiException that was already raised passes
 * through unchanged after it is reported to the global handler on HttpRequest.requestGlobalConfig.
 * Every other error is sorted first by connectivity and then by exception class, and
 * isNetworkAvailable reads the Application held in that same global config.
 */
package com.allavio.huzhu.base.net.dataprocess;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.allavio.huzhu.base.net.request.HttpRequest;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.KotlinNullPointerException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 描述:异常处理
 */
public class ExceptionEngine {
    public static final String LOGOUT_EXCEPTION = "logout_exception";

    /**
     * Returns null for a Kotlin null-pointer error whose message starts with "Response from", so
     * callers must accept a null result. Branch order matters: while the device is offline, any
     * error that is not an ApiException becomes 1002, whatever its class.
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof  KotlinNullPointerException && e.getMessage()!=null
                && e.getMessage().startsWith("Response from")){
            //忽略空返回
            return null;
        }
        ApiException ex;
        if (e instanceof ApiException) {
            ex = (ApiException) e;
            if (HttpRequest.requestGlobalConfig.exceptionGlobalHandle != null) {
                HttpRequest.requestGlobalConfig.exceptionGlobalHandle.onError(ex.code,false,ex.msg);
            }
        } else if (!isNetworkAvailable(HttpRequest.requestGlobalConfig.application)) {
            ex = new ApiException(e, 1002);
            ex.msg = "网络异常，请检查网络后重试";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e, 1003);
            ex.msg = "网络异常，服务器响应超时";
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, 1003);
            ex.msg = "网络异常，请检查网络后重试";
        } else if (e instanceof IOException) {
            ex = new ApiException(e, 1003);
            ex.msg = "网络异常，请检查网络后重试";
            // The SSL handshake and peer-verification errors are IOExceptions too, so they are
            // picked out inside this branch and keep code 1003.
            if (e instanceof  SSLPeerUnverifiedException ||  e instanceof SSLHandshakeException){
                ex.msg = "网络异常，https证书异常";
            }
        } else if (e instanceof JSONException
                || e instanceof ParseException ) {
            ex = new ApiException(e, 1001);
            ex.msg = "数据解析错误";
        } else if (e instanceof HttpException) {
            ex = new ApiException(e, 500);
            ex.msg = "服务繁忙，请稍后重试";
        } else {
            ex = new ApiException(e, 1000);
            ex.msg = "服务繁忙，请稍后重试";
        }
        return ex;
    }



    private static void handleTokenInvalid() {

    }


    /**
     * A null context, a null ConnectivityManager or any exception during the lookup, such as
     * having no active network, all yield false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info.isAvailable();
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }
}
