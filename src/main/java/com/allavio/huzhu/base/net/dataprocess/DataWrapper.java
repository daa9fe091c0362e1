/*
 * Holds either a request's data or its ApiException, each set by its own constructor. isSuccess
 * only checks that the exception is null, so passing null to the exception constructor gives a
 * success with null data.
 */
package com.allavio.huzhu.base.net.dataprocess;

import androidx.annotation.Nullable;

/**
 * 请求结果：数据或异常，没有异常即为成功
 */
public class DataWrapper<T> {
    private T data;
    private ApiException exception;
    private boolean isCache;

    public DataWrapper(T data) {
        this.data = data;
    }

    public DataWrapper(T data, boolean isCache) {
        this.data = data;
        this.isCache = isCache;
    }

    public DataWrapper(@Nullable ApiException exception) {
        this.exception = exception;
    }

    public T getData() {
        return data;
    }

    @Nullable
    public ApiException getException() {
        return exception;
    }

    public boolean isCache() {
        return isCache;
    }

    public boolean isSuccess() {
        return exception == null;
    }
}
