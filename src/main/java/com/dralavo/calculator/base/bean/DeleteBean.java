/*
 * Gson target for a response with an integer status and a message.
 */
package com.dralavo.calculator.base.bean;

public class DeleteBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
