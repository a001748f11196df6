/*
 * Gson target for a response carrying a numeric code and a message.
 */
package com.dralavo.calculator.base.bean;

public class AdTypeBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
