package com.fz.code.repo.bean;

/**
 * Envelope of the app's own API. Code 0 means success; any other code comes with the server's
 * text in message. Screens also build one with code 404 when a request fails.
 */
public class BaseResult {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
