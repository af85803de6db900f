/*
 * Wraps one OpenConferenceRCDData under the RCD field; the constructor sets it, and setRCD can
 * replace it later.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.openConferenceRequest;

public class OpenConferenceRCDRequest
{
    private OpenConferenceRCDData RCD;
    public OpenConferenceRCDRequest(OpenConferenceRCDData rCD)
    {
        super();
        RCD = rCD;
    }

    public OpenConferenceRCDData getRCD()
    {
        return RCD;
    }

    public void setRCD(OpenConferenceRCDData rCD) {
        RCD = rCD;
    }


}
