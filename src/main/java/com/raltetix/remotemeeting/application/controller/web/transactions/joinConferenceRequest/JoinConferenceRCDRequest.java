/*
 * Outer envelope for a join request; it holds the conference wrapper under the RCD field, and the
 * setter can replace it after construction.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.joinConferenceRequest;

/**
 * 컨퍼런스 입장할 때 보내주는 정보를 담는다.
 *
 */
public class JoinConferenceRCDRequest {
	private JoinConferenceRCDData RCD;
	public JoinConferenceRCDRequest(JoinConferenceRCDData rcd){
		this.RCD = rcd;
	}
	
	public JoinConferenceRCDData getRCD(){
		return this.RCD;
	}
	
	public void setRCD(JoinConferenceRCDData rcd){
		this.RCD = rcd;
	}
}
