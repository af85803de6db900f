/*
 * Holds the parameters a client sends to join a conference and renders them as URL query strings,
 * each beginning with '?'. There are three renderings. getJoinRequestByConferenceID URL-encodes
 * displayName and appends it only when it is non-empty. getString never includes displayName.
 * toString always appends displayName raw and prints null when it is unset.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.joinConferenceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JoinConferenceReqData {
	private String userType;
	private String controlProtocol;
	private String controlProtocolVersion;
	private String language;
	private String displayName;
	
	public JoinConferenceReqData(String userType, String controlProtocol, String controlProtocolVersion, String language, String displayName){
		this.userType = userType;
		this.controlProtocol = controlProtocol;
		this.controlProtocolVersion = controlProtocolVersion;
		this.language = language;
		this.displayName = displayName;
	}
	
	/**
	 * Appends userType, controlProtocol, controlProtocolVersion and language without encoding, in
	 * that fixed order. For example, language=ko with displayName "Kim Lee" ends in
	 * &language=ko&displayName=Kim+Lee, because URLEncoder turns the space into '+'.
	 */
	public String getJoinRequestByConferenceID(){
		StringBuffer tempBuffer = new StringBuffer();
		tempBuffer.append("?");
		tempBuffer.append("userType=").append(userType).append("&");
		tempBuffer.append("controlProtocol=").append(controlProtocol).append("&");
		tempBuffer.append("controlProtocolVersion=").append(controlProtocolVersion).append("&");
		tempBuffer.append("language=").append(language);
		// A null or empty name adds neither the '&' separator nor the parameter, so the string
		// ends at the language value.
		if(displayName != null && !displayName.isEmpty()){
			tempBuffer.append("&");
			try {
				tempBuffer.append("displayName=").append(URLEncoder.encode(displayName, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// The JVM always supports UTF-8, so this only converts the checked exception into
				// an unchecked one.
				throw new IllegalStateException(e);
			}
		}
		return tempBuffer.toString();
	}
	/**
	 * Uses the same prefix and order as getJoinRequestByConferenceID, but displayName is never
	 * added here, even when it is set.
	 */
	public String getString(){
		StringBuffer tempBuffer = new StringBuffer();
		tempBuffer.append("?");
		tempBuffer.append("userType=").append(userType).append("&");
		tempBuffer.append("controlProtocol=").append(controlProtocol).append("&");
		tempBuffer.append("controlProtocolVersion=").append(controlProtocolVersion).append("&");
		tempBuffer.append("language=").append(language);
		return tempBuffer.toString();
	}
	
	public String toString(){
		StringBuffer tempBuffer = new StringBuffer();
		tempBuffer.append("?");
		tempBuffer.append("userType=").append(userType).append("&");
		tempBuffer.append("controlProtocol=").append(controlProtocol).append("&");
		tempBuffer.append("controlProtocolVersion=").append(controlProtocolVersion).append("&");
		tempBuffer.append("language=").append(language).append("&");
		tempBuffer.append("displayName=").append(displayName);
		return tempBuffer.toString();
	}
	
	/**
	 * Leaves displayName null, so getJoinRequestByConferenceID omits it while toString prints
	 * displayName=null.
	 */
	public JoinConferenceReqData(String userType, String controlProtocol,
			String controlProtocolVersion, String language){
		this.userType = userType;
		this.controlProtocol = controlProtocol;
		this.controlProtocolVersion = controlProtocolVersion;
		this.language = language;
	}
	public String getControlProtocol() {
		return controlProtocol;
	}
	public String getControlProtocolVersion() {
		return controlProtocolVersion;
	}
	public String getDisplayName() {
		return displayName;
	}
	public String getLanguage() {
		return language;
	}
	public String getUserType() {
		return userType;
	}
	
}
