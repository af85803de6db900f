/*
 * Wraps one join request's parameters under a conference field, which is set only at construction
 * and has no setter.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.joinConferenceRequest;

public class JoinConferenceRCDData {
	private JoinConferenceReqData conference;
	public JoinConferenceRCDData(JoinConferenceReqData conferenceReqData){
		this.conference = conferenceReqData;
	}
	
	public JoinConferenceReqData getConference(){
		return this.conference;
	}
}
