/*
 * Outer envelope for a leave request, carrying the user-list wrapper under RCD, which the setter
 * can swap out later.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.leaveConference;

public class LeaveConferenceRCDRequest {
	private LeaveConferenceRCDData RCD;
	
	public LeaveConferenceRCDRequest(LeaveConferenceRCDData rcd){
		this.RCD = rcd;
	}
	
	public LeaveConferenceRCDData getRCD(){
		return this.RCD;
	}
	
	public void setRCD(LeaveConferenceRCDData rcd){
		this.RCD = rcd;
	}
}
