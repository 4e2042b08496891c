/*
 * Envelope of a user-info response: a status code, a message and a UserEntity as its data.
 */
package com.selnevia.app.main.model;

public class UserInfoResults {
    private int code;
    private String msg;
    private UserEntity data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public UserEntity getData() { return data; }
}
