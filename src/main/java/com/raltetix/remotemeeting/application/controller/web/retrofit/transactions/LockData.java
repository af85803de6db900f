package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

/**
 * The lock of a conference: whether it is locked, how ("password" or block access), its password,
 * and whether the password has just changed. Sent as "lock" in the conference data and filled
 * from the lock fields of a statusChanged message.
 */
public class LockData {
    private boolean isLocked;
    private String lockType;
    private String password;
    private Boolean passwordChanged;

    public LockData(boolean isLocked, String lockType, String password, Boolean passwordChanged) {
        this.isLocked = isLocked;
        this.lockType = lockType;
        this.password = password;
        this.passwordChanged = passwordChanged;
    }

    public boolean isLocked() {
        return isLocked;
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
