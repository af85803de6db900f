/*
 * Wraps the single login user under a user field, set once at construction and read through
 * getUser.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.loginConference;

public class LogingConferenceRCDData {
	private LoginConferenceUsersReqData user;
	
	public LogingConferenceRCDData(LoginConferenceUsersReqData user){
		this.user = user;
	}
	
	public LoginConferenceUsersReqData getUser(){
		return this.user;
	}
}
