/*
 * Generic holder for one participant entry. Customer, device, display name, email, language, role,
 * status and user type all share the type parameter T, so with T = String each value comes back
 * exactly as stored, with no parsing, validation or defaulting, and null until set.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.openCoferenceRespond;

public class ConferenceResUsersData<T>
{
    private T customerID;
    private T deviceType;
    private T displayName;
    private T email;
    private T ID;
    private T language;
    /**
     * role, status and userType are open T values rather than enums, so with String any text is
     * accepted.
     */
    private T role;
    private T status;
    private T userType;
    public T getCustomerID()
    {
        return customerID;
    }
    public T getDeviceType()
    {
        return deviceType;
    }
    public T getDisplayName()
    {
        return displayName;
    }
    public T getEmail()
    {
        return email;
    }
    public T getID()
    {
        return ID;
    }
    public T getLanguage()
    {
        return language;
    }
    public T getRole()
    {
        return role;
    }
    public T getStatus()
    {
        return status;
    }
    public T getUserType()
    {
        return userType;
    }
    public void setCustomerID(T customerID)
    {
        this.customerID = customerID;
    }
    public void setDeviceType(T deviceType)
    {
        this.deviceType = deviceType;
    }
    public void setDisplayName(T displayName)
    {
        this.displayName = displayName;
    }
    /**
     * Field ID and parameter iD differ only in case, so the unqualified assignment writes the
     * field.
     */
    public void setID(T iD)
    {
        ID = iD;
    }
    public void setLanguage(T language)
    {
        this.language = language;
    }
    public void setRole(T role)
    {
        this.role = role;
    }
    public void setStatus(T status)
    {
        this.status = status;
    }
    public void setUserType(T userType)
    {
        this.userType = userType;
    }



}
