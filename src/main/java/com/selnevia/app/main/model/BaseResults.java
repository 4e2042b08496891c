package com.selnevia.app.main.model;

/**
 * Common response: code and msg, the login token, the upload call's errno and message, and data.
 * The data field has a concrete declared type so Gson fills it as an object for the raw uses too.
 */
public class BaseResults<T extends CheckValueModel> {
    private int code;
    private String msg;
    private String token;
    /**
     * errno and message are a separate pair from code and msg, and each call sets its own pair.
     */
    private int errno;
    private String message;
    private CheckValueModel data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getToken() { return token; }
    public int getErrno() { return errno; }
    public String getMessage() { return message; }

    /**
     * Gson always builds a plain CheckValueModel here, whatever T is.
     */
    @SuppressWarnings("unchecked")
    public T getData() { return (T) data; }
}
