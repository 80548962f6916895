package com.common.theone.https.entity;

/**
 * Stand-in for the real-name service client: one answer of the service. Code 0 is success.
 */
public class ResultBean<T> {

    private final int code;
    private final String msg;
    private final T data;

    public ResultBean(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
