/*
 * Generic holder for a conference's descriptive fields in a join response, with every field typed
 * T; JoinConferenceRCDResData uses it with String. Each field has a plain getter and setter with
 * no checks, so values are stored exactly as given.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.joinConferenceRespond;

public class JoinConferenceResData<T> {
	private T accessCode;
	/**
	 * Allowed-flags such as this one are of type T, so with String they hold text rather than
	 * booleans.
	 */
	private T anonymousJoinAllowed;
	private T anonymousObserverAllowed;
	/**
	 * Times are kept as T, with no parsing or time-zone conversion done here.
	 */
	private T expiryTimeUTC;
	private T ID;
	/**
	 * Counts are also of type T, and no range or numeric check is made.
	 */
	private T maxObserverCount;
	private T maxUserCount;
	private T recodingAllowed;
	private T startTimeUTC;
	private T subject;
	private T title;
	private T type;
	
	public T getAccessCode(){return this.accessCode;}
	
	public T getAnonymousJoinAllowed(){return this.anonymousJoinAllowed;}
	public T getAnonymousObserverAllowed(){return this.anonymousObserverAllowed;}
	public T getExpiryTimeUTC(){return this.expiryTimeUTC;}
	public T getID(){return this.ID;}
	public T getMaxObserverCount(){return this.maxObserverCount;}
	public T getMaxUserCount(){return this.maxUserCount;}
	public T getRecodingAllowed(){return this.recodingAllowed;}
	public T getStartTimeUTC(){return this.startTimeUTC;}
	public T getTitle(){return this.title;}
	public T getType(){return this.type;}
	/**
	 * Returns subject. The getter has a lower-case s, unlike setSubject, and there is no
	 * getSubject, so callers must use this exact name.
	 */
	public T getsubject(){return this.subject;}

	public void setAccessCode(T accessCode){this.accessCode = accessCode;}
	public void setAnonymousJoinAllowed(T anonymousJoinAllowed){this.anonymousJoinAllowed=anonymousJoinAllowed;}
	public void setAnonymousObserverAllowed(T anonymousObserverAllowed){this.anonymousObserverAllowed = anonymousObserverAllowed;}
	public void setExpiryTimeUTC(T expiryTimeUTC){this.expiryTimeUTC = expiryTimeUTC;}
	public void setID(T ID){this.ID = ID;}
	public void setMaxObserverCount(T maxObserverCount){this.maxObserverCount = maxObserverCount;}
	public void setMaxUserCount(T maxUserCount){this.maxUserCount = maxUserCount;}
	public void setRecodingAllowed(T recodingAllowed){this.recodingAllowed = recodingAllowed;}
	public void setStartTimeUTC(T startTimeUTC){this.startTimeUTC=startTimeUTC;}
	public void setSubject(T subject){this.subject=subject;}
	public void setTitle(T title){this.title = title;}
	public void setType(T type){this.type=type;}
}
