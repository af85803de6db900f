/*
 * Records a code and an optional message together with an epoch-millisecond timestamp, taken by
 * the field initializer when the object is created; the one-argument form leaves the message null.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import java.util.Date;

public class CDRData {
    long date = new Date().getTime();
    int code;
    String message;

    public CDRData(int code) {
        this(code, null);
    }

    public CDRData(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
