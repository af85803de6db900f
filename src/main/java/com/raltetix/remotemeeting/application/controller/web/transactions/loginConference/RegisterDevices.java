/*
 * Wraps one Device, set at construction; there is no getter.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.loginConference;

public class RegisterDevices {
	private Device device;
	
	public RegisterDevices(Device device){
		this.device = device;
	}

}
