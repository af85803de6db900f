/*
 * Collects the parameters of a conference search request and renders them as a URL query string
 * through toString. Fields are set only by the constructors: the nine-argument form also sets
 * customerID, while the eight-argument form leaves it null. Getters expose each value, including
 * customerID, which toString does not emit.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.SearchConferenceRequest;

public class SearchConferenceReqData {

    private String method;
    private String mode;
    private String accessCode;
    private String controlProtocol;
    private String controlProtocolVersion;
    private String language;
    private String userType;
    private String userID;
    private String customerID;

    /**
     * customerID comes before userType and userID here, unlike the field order, so positional
     * string arguments must follow this order exactly.
     */
    public SearchConferenceReqData(String method, String mode, String accessCode, String controlProtocol, String controlProtocolVersion, String language, String customerID, String userType, String userID) {
        this.method = method;
        this.mode = mode;
        this.accessCode = accessCode;
        this.controlProtocol = controlProtocol;
        this.controlProtocolVersion = controlProtocolVersion;
        this.language = language;
        this.customerID = customerID;
        this.userType = userType;
        this.userID = userID;

    }

    /**
     * Builds the query in fixed order starting with a question mark, e.g. method "m", mode "x",
     * accessCode "123" gives "?method=m&mode=x&accessCode=123&..." ending with "&userID=" and the
     * user id. Each value is appended as-is, and a null one appears as the text "null".
     */
    @Override
    public String toString() {
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("?");

        strbuf.append("method=").append(method);
        strbuf.append("&");
        strbuf.append("mode=").append(mode);
        strbuf.append("&");
        strbuf.append("accessCode=").append(accessCode);
        strbuf.append("&");
        strbuf.append("controlProtocol=").append(controlProtocol);
        strbuf.append("&");
        strbuf.append("controlProtocolVersion=").append(controlProtocolVersion);
        strbuf.append("&");
        strbuf.append("language=").append(language);
        strbuf.append("&");
        strbuf.append("userType=").append(userType);
        strbuf.append("&");
        strbuf.append("userID=").append(userID);

        return strbuf.toString();
    }

    /**
     * Matches the nine-argument constructor minus customerID, which stays null; both constructors
     * must be kept in step when fields are added.
     */
    public SearchConferenceReqData(String method, String mode, String accessCode, String controlProtocol, String controlProtocolVersion, String language, String userType, String userID) {
        this.method = method;
        this.mode = mode;
        this.accessCode = accessCode;
        this.controlProtocol = controlProtocol;
        this.controlProtocolVersion = controlProtocolVersion;
        this.language = language;
        this.userType = userType;
        this.userID = userID;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getControlProtocol() {
        return controlProtocol;
    }

    public String getControlProtocolVersion() {
        return controlProtocolVersion;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getLanguage() {
        return language;
    }

    public String getMethod() {
        return method;
    }

    public String getMode() {
        return mode;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserType() {
        return userType;
    }
}
