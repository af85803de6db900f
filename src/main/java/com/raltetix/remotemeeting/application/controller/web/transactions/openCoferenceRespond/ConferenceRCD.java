/*
 * Wraps a single ConferenceRCDResData under the RCD field, read and replaced only through its
 * getter and setter.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.openCoferenceRespond;

public class ConferenceRCD
{
    private ConferenceRCDResData RCD;

    public ConferenceRCDResData getRCD()
    {
        return RCD;
    }

    public void setRCD(ConferenceRCDResData rCD)
    {
        RCD = rCD;
    }
}
