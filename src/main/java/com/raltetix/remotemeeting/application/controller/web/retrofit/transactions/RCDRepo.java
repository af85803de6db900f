/*
 * Wraps one RCDRepoData in the field RCD; the no-argument constructor leaves it null until setRCD
 * is called.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

public class RCDRepo {

    private RCDRepoData RCD;

    public RCDRepo() {
    }

    public RCDRepo(RCDRepoData data) {
        RCD = data;
    }

    public RCDRepoData getRCD() {
        return RCD;
    }

    public void setRCD(RCDRepoData data) {
        RCD = data;
    }

}
