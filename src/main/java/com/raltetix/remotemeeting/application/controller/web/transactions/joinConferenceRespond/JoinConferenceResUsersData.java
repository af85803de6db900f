/*
 * Generic holder for one participant listed in a join response; JoinConferenceRCDResData holds a
 * list of these typed with String. Each of the seven fields has a plain getter and setter with no
 * validation, and stays null until it is set.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.joinConferenceRespond;

public class JoinConferenceResUsersData<T> {
	private T companyID;
	private T displayName;
	private T groupID;
	private T ID;
	private T language;
	/**
	 * Role and status accept any T value; no set of allowed values is enforced here.
	 */
	private T role;
	private T status;
	
	public T getCompanyID(){return this.companyID;}
	public T getDisplayName(){return this.displayName;}
	public T getGroupID(){return this.groupID;}
	public T getID(){return this.ID;}
	public T getLanguage(){return this.language;}
	public T getRole(){return this.role;}
	public T getStatus(){return this.status;}
	
	public void setCompanyID(T companyID){this.companyID = companyID;}
	public void setDisplayName(T displayName){this.displayName = displayName;}
	public void setGroupID(T groupID){this.groupID = groupID;}
	public void setID(T ID){this.ID = ID;}
	public void setLanguage(T language){this.language = language;}
	public void setRole(T role){this.role = role;}
	public void setStatus(T status){this.status = status;}
	
	
}
