/*
 * Body of a join response: the conference details, hosts, protocol name and version, and the user
 * list. Every field starts null and is filled only through its setter. The conference and users
 * fields use the generic types with String, so all their values, flags and counts included, are
 * held as text.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.joinConferenceRespond;

import com.raltetix.remotemeeting.application.controller.web.transactions.Hosts;

import java.util.ArrayList;

public class JoinConferenceRCDResData {
	private JoinConferenceResData<String> conference;
	private Hosts hosts;
	private String protocol;
	private String protocolVersion;
	/**
	 * Stays null until setUsers is called, so the getter can return null.
	 */
	private ArrayList<JoinConferenceResUsersData<String>> users;
	
	public JoinConferenceResData<String> getConference(){return this.conference;}
	public Hosts getHosts(){return this.hosts;}
	public String getProtocol(){return this.protocol;}
	public String getProtocolVersion(){return this.protocolVersion;}
	public ArrayList<JoinConferenceResUsersData<String>> getUsers(){return this.users;}

	public void setConference(JoinConferenceResData<String> conference){this.conference = conference;}
	public void setHosts(Hosts hosts){this.hosts=hosts;}
	public void setProtocol(String protocol){this.protocol=protocol;}
	public void setProtocolVersion(String protocolVersion){this.protocolVersion = protocolVersion;}
	public void setUsers(ArrayList<JoinConferenceResUsersData<String>> users){this.users = users;}
}
