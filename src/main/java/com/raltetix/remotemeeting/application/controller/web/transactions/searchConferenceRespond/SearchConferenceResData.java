/*
 * Generic holder for one conference summary. Every field is typed as the single parameter T, so a
 * SearchConferenceResData<String> keeps ids, counts, flags, times and protocol strings alike as
 * text. Each field has its own getter and setter that only store and return the value, with no
 * validation, conversion or defaulting, and unset fields read as null.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.searchConferenceRespond;

public class SearchConferenceResData<T>
{
    private T accessCode;
    private T anonymousJoinAllowed;
    private T anonymousObserverAllowed;

    /**
     * Times are stored as given; nothing here compares expiryTimeUTC with startTimeUTC or checks a
     * time zone.
     */
    private T expiryTimeUTC;

    private T ID;
    /**
     * The count fields have no bound in this class; with T = String a value such as "25" must be
     * parsed by the reader before it can be used as a number.
     */
    private T maxObserverCount;
    private T maxUserCount;
    private T productID;
    /**
     * protocol and protocolVersion sit in each conference entry here as T values, unlike the fixed
     * String pair in the open-conference classes.
     */
    private T protocol;
    private T protocolVersion;
    private T recodingAllowed;
    private T startTimeUTC;
    private T subject;

    private T title;

    private T type;

    public T getAccessCode()
    {
        return accessCode;
    }

    public T getAnonymousJoinAllowed()
    {
        return anonymousJoinAllowed;
    }

    public T getAnonymousObserverAllowed()
    {
        return anonymousObserverAllowed;
    }

    public T getExpiryTimeUTC()
    {
        return expiryTimeUTC;
    }

    public T getID()
    {
        return ID;
    }

    public T getMaxObserverCount()
    {
        return maxObserverCount;
    }

    public T getMaxUserCount()
    {
        return maxUserCount;
    }

    public T getProductID()
    {
        return productID;
    }

    public T getProtocol()
    {
        return protocol;
    }

    public T getProtocolVersion()
    {
        return protocolVersion;
    }

    public T getRecodingAllowed()
    {
        return recodingAllowed;
    }

    public T getStartTimeUTC()
    {
        return startTimeUTC;
    }

    public T getSubject()
    {
        return subject;
    }

    public T getTitle()
    {
        return title;
    }

    public T getType()
    {
        return type;
    }

    public void setAccessCode(T accessCode)
    {
        this.accessCode = accessCode;
    }

    public void setAnonymousJoinAllowed(T anonymousJoinAllowed)
    {
        this.anonymousJoinAllowed = anonymousJoinAllowed;
    }

    public void setAnonymousObserverAllowed(T anonymousObserverAllowed)
    {
        this.anonymousObserverAllowed = anonymousObserverAllowed;
    }

    public void setExpiryTimeUTC(T expiryTimeUTC) {
        this.expiryTimeUTC = expiryTimeUTC;
    }
    /**
     * The parameter iD differs from the field ID only in case, so the unqualified assignment
     * writes the field.
     */
    public void setID(T iD) {
        ID = iD;
    }
    public void setMaxObserverCount(T maxObserverCount)
    {
        this.maxObserverCount = maxObserverCount;
    }

    public void setMaxUserCount(T maxUserCount)
    {
        this.maxUserCount = maxUserCount;
    }

    public void setProductID(T productID)
    {
        this.productID = productID;
    }

    public void setProtocol(T protocol)
    {
        this.protocol = protocol;
    }

    public void setProtocolVersion(T protocolVersion)
    {
        this.protocolVersion = protocolVersion;
    }

    public void setRecodingAllowed(T recodingAllowed)
    {
        this.recodingAllowed = recodingAllowed;
    }

    public void setStartTimeUTC(T startTimeUTC)
    {
        this.startTimeUTC = startTimeUTC;
    }

    public void setSubject(T subject)
    {
        this.subject = subject;
    }

    public void setTitle(T title)
    {
        this.title = title;
    }

    public void setType(T type)
    {
        this.type = type;
    }


}
