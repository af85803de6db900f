/*
 * Envelope for a join response; it exposes the parsed body under the RCD property through a getter
 * and a setter.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.joinConferenceRespond;

public class JoinConferenceRCD {
	private JoinConferenceRCDResData RCD;
	public JoinConferenceRCDResData getRCD(){ return this.RCD; }
	public void setRCD(JoinConferenceRCDResData rcd){ this.RCD = rcd; }
}
