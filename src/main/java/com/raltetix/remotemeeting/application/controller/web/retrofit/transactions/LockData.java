package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

/** The lock of a conference ("lock" in the conference data): on or off, its type and password. */
public class LockData {
    boolean locked;
    String lockType;
    String password;
    Boolean passwordChanged;

    public boolean isLocked() {
        return locked;
    }

    public String getLockType() {
        return lockType;
    }

    public String getPassword() {
        return password;
    }

    public Boolean getPasswordChanged() {
        return passwordChanged;
    }
}
