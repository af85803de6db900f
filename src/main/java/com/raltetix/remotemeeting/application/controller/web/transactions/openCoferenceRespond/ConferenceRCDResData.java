/*
 * Groups the channel's display fields, protocol name and version, a Hosts object, one
 * ConferenceResData<String> and a list of ConferenceResUsersData<String>. Each field starts as
 * null and changes only through its own setter, with no validation, conversion or defaulting, so
 * any getter can return null until set. Because both nested types use String as their type
 * argument, every conference and user value comes back as text.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.openCoferenceRespond;

import com.raltetix.remotemeeting.application.controller.web.transactions.Hosts;

import java.util.ArrayList;

public class ConferenceRCDResData
{
    private String channelColor;
    private String channelImageURL;
    private String channelName;
    /**
     * The String type argument makes counts, flags and times inside the conference text as well,
     * so a reader must parse them itself.
     */
    private ConferenceResData<String> conference;
    private Hosts hosts;
    private String protocol;
    private String protocolVersion;
    /**
     * The list is stored and returned by reference, not copied, so changes the caller makes after
     * setUsers show through getUsers.
     */
    private ArrayList<ConferenceResUsersData<String>> users;

    public String getChannelColor() {
        return channelColor;
    }

    public String getChannelImageURL() {
        return channelImageURL;
    }

    public String getChannelName() {
        return channelName;
    }

    public ConferenceResData<String> getConference() {
        return conference;
    }

    public Hosts getHosts() {
        return hosts;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public String getProtocolVersion()
    {
        return protocolVersion;
    }

    public ArrayList<ConferenceResUsersData<String>> getUsers() {
        return users;
    }

    public void setChannelColor(String channelColor) {
        this.channelColor = channelColor;
    }

    public void setChannelImageURL(String channelImageURL) {
        this.channelImageURL = channelImageURL;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setConference(ConferenceResData<String> conference) {
        this.conference = conference;
    }

    public void setHosts(Hosts hosts)
    {
        this.hosts = hosts;
    }

    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    public void setProtocolVersion(String protocolVersion)
    {
        this.protocolVersion = protocolVersion;
    }

    public void setUsers(ArrayList<ConferenceResUsersData<String>> users) {
        this.users = users;
    }


}
