/*
 * Holds one participant as eight strings, all set together by the constructor, with no setters to
 * change them afterward.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.openConferenceRequest;

public class OpenConferenceUsersReqData
{
    private String userType;
    private String deviceType;
    private String displayName;
    private String role;
    private String language;
    private String email;
    private String imageURL;
    private String customerID;

    /**
     * The eight Strings are taken in the order userType, deviceType, displayName, role, language,
     * email, imageURL, customerID. A misordered call still compiles but stores values in the wrong
     * fields. Nulls are stored as given.
     */
    public OpenConferenceUsersReqData(String userType,String deviceType,String displayName,String role,String language,String email,String imageURL,String customerID)
    {
        this.userType = userType;
        this.deviceType = deviceType;
        this.displayName = displayName;
        this.role = role;
        this.language = language;
        this.email = email;
        this.imageURL = imageURL;
        this.customerID = customerID;
    }
    public String getDeviceType()
    {
        return deviceType;
    }
    public String getDisplayName()
    {
        return displayName;
    }
    public String getLanguage()
    {
        return language;
    }
    public String getRole()
    {
        return role;
    }
    public String getUserType()
    {
        return userType;
    }

}
