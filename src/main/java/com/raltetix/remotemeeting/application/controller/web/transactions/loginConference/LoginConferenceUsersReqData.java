/*
 * Login credentials and client details for one user, readable through getters only. With no
 * setters, the values are fixed once the object is constructed. The two constructors differ in
 * whether password and firmwareVersion are supplied.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.loginConference;

public class LoginConferenceUsersReqData {
	private String ID;
	private String password;
	private String controlProtocol;
	private String controlProtocolVersion;
	private String language;
	private String status;
	private String firmwareVersion;

	public String getID() {
		return this.ID;
	}

	public String getPassword() {
		return this.password;
	}
	public String getfirmwareVersion() {
		return this.firmwareVersion;
	}
	
	public String getControlProtocol() {
		return controlProtocol;
	}

	public String getControlProtocolVersion() {
		return controlProtocolVersion;
	}

	public String getLanguage() {
		return language;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The argument order puts firmwareVersion before controlProtocol, unlike the field order;
	 * because every parameter is a String, swapped arguments still compile.
	 */
	public LoginConferenceUsersReqData(String ID,String password,String firmwareVersion, String controlProtocol, String controlProtocolVersion,String language,String status){
		this.ID = ID;
		this.password=password;
		this.firmwareVersion = firmwareVersion;
		this.controlProtocol = controlProtocol;
		this.controlProtocolVersion = controlProtocolVersion;
		this.language = language;
		this.status = status;
	}
	
	/**
	 * Leaves password and firmwareVersion null, so their getters return null.
	 */
	public LoginConferenceUsersReqData(String ID,String controlProtocol, String controlProtocolVersion,String language,String status){
		this.ID = ID;
		this.controlProtocol = controlProtocol;
		this.controlProtocolVersion = controlProtocolVersion;
		this.language = language;
		this.status = status;
	}
}
