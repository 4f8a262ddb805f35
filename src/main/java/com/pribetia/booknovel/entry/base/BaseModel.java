package com.pribetia.booknovel.entry.base;

/**
 * A plain reply: code 10000 on success, and a message.
 */
public class BaseModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
