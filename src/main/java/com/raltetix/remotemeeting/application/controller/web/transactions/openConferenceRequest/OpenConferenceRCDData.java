/*
 * Bundles the protocol name, protocol version, one OpenConferenceReqData and a user list. The
 * constructor sets all four fields, which are only read afterward; the list is kept by reference,
 * so later edits to it show through getUser.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.openConferenceRequest;

import java.util.ArrayList;

public class OpenConferenceRCDData
{
    private OpenConferenceReqData conference;

    private String protocol;
    private String protocolVersion;

    private ArrayList<OpenConferenceUsersReqData> users;

    /**
     * The order is protocol, version, conference, users; the first two are both Strings, so
     * passing them swapped compiles without warning.
     */
    public OpenConferenceRCDData(String protocol,String pProtocolVersion,OpenConferenceReqData conference,ArrayList<OpenConferenceUsersReqData> user)
    {
        this.protocol = protocol;
        this.protocolVersion = pProtocolVersion;
        this.conference = conference;
        this.users = user;
    }

    public OpenConferenceReqData getConference()
    {
        return conference;
    }

    /**
     * getPprotocolVersionrotocol returns protocolVersion, the second constructor argument.
     */
    public String getPprotocolVersionrotocol()
    {
        return protocolVersion;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public ArrayList<OpenConferenceUsersReqData> getUser()
    {
        return users;
    }

}
