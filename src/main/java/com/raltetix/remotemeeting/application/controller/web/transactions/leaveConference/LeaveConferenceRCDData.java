/*
 * Holds the list of users leaving a conference; the list reference is kept as passed, returned by
 * getUser and never replaced.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.leaveConference;

import java.util.ArrayList;

public class LeaveConferenceRCDData {
	private ArrayList<LeaveConferenceUsersReqData> users;
	
	public LeaveConferenceRCDData(ArrayList<LeaveConferenceUsersReqData> users){
		this.users = users;
	}
	
	public ArrayList<LeaveConferenceUsersReqData> getUser(){
		return this.users;
	}
}
