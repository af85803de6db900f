/*
 * Has the same return code, message and debug message fields as WebResponseBase but no payload
 * field, so a body is read for its status alone; Gson skips a returnData key here because no field
 * matches it.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

public class WebResponseHeader {
    @SerializedName("debugMessage")
    String debugMessage;

    @SerializedName("message")
    String message;

    @SerializedName("returnCode")
    String returnCode;

    public String getDebugMessage() {
        return debugMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getReturnCode() {
        return returnCode;
    }
}
