/*
 * Holds four conference settings as plain strings: type, license type, title and customer ID. The
 * constructor sets them once, and the setters can change them afterward, with no checks on any
 * value.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.openConferenceRequest;

public class OpenConferenceReqData
{
    private String type;
    private String licenseType;
    private String title;
    private String customerID;

    /**
     * All arguments are Strings taken in positional order, so a swapped pair compiles silently and
     * lands in the wrong field.
     */
    public OpenConferenceReqData(String type,String liType,String title,String customer,String eventID)
    {
        this.type = type;
        this.licenseType = liType;
        this.title = title;
        this.customerID = customer;
    }
    public String getCustomerID()
    {
        return customerID;
    }

    /**
     * getLicenceType and setLicenceType read and write the licenseType field despite the different
     * spelling.
     */
    public String getLicenceType() {
        return licenseType;
    }
    public String getTitle() {
        return title;
    }
    public String getType() {
        return type;
    }
    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }
    public void setLicenceType(String licenceType) {
        this.licenseType = licenceType;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setType(String type) {
        this.type = type;
    }
}
