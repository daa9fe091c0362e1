package com.allavio.huzhu.base.net.dataprocess;

/**
 * 接口异常：code 为业务码或 ExceptionEngine 给出的错误码，msg 为提示文字
 */
public class ApiException extends Exception {
    public int code;
    public String msg;
    /**
     * Left null by the Throwable constructor.
     */
    public String rawBody;

    public ApiException(int code, String msg, String rawBody) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.rawBody = rawBody;
    }

    /**
     * msg is left for ExceptionEngine to set.
     */
    public ApiException(Throwable throwable, int code) {
        // With super(throwable), getMessage() is the cause's toString, not msg.
        super(throwable);
        this.code = code;
    }
}
