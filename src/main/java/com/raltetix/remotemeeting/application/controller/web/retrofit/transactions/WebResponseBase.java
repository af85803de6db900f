/*
 * Generic envelope for web responses: a return code, a user message, a debug message and a payload
 * of type T.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

public class WebResponseBase<T> {
    @SerializedName("debugMessage")
    String debugMessage;

    @SerializedName("message")
    String message;

    @SerializedName("returnCode")
    String returnCode;

    /**
     * Gson can build T only when the concrete type is known from the declared type, such as a
     * Retrofit method signature or TypeToken; with a raw type it yields a generic map-like object.
     */
    @SerializedName("returnData")
    T returnData;

    public String getDebugMessage() {
        return debugMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public T getReturnData() {
        return returnData;
    }
}
