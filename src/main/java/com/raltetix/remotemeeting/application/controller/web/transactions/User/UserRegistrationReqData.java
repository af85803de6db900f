/*
 * Holds the fields of a user registration request, all set once by the constructor and never
 * exposed through getters.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.User;

public class UserRegistrationReqData {

    private String userType;
    private String deviceType;
    private String ID;
    private String password;
    private String displayName;
    private String email;
    private String imageURL;
    private String language;

    /**
     * The id parameter is stored in the field named ID; all eight arguments are positional
     * strings, so their order must match exactly.
     */
    public UserRegistrationReqData(String userType, String deviceType, String id, String password, String displayName, String email, String imageURL, String language) {

        this.userType = userType;
        this.deviceType = deviceType;
        this.ID = id;
        this.password = password;
        this.displayName = displayName;
        this.email = email;
        this.imageURL = imageURL;
        this.language = language;
    }

}
