/*
 * One entry in a leave request: a user ID and a status string, both fixed at construction and
 * read-only.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.leaveConference;

public class LeaveConferenceUsersReqData {
	private String ID;
	private String status;

	public LeaveConferenceUsersReqData(String ID, String status){
		this.ID = ID;
		this.status = status;
	}
	
	public String getID(){
		return this.ID;
		
	}
	public String getStatus(){
		return this.status;
		
	}
}
