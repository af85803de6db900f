/*
 * Wraps one CandidateData under the field candidateInfo. The constructor and setter store the
 * given reference, which may be null.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class CandidateInfo {
    private CandidateData candidateInfo;

    public CandidateInfo(CandidateData candidateInfo) {
        this.candidateInfo = candidateInfo;
    }

    public CandidateData getCandidateInfo() {
        return candidateInfo;
    }

    public void setCandidateInfo(CandidateData candidateInfo) {
        this.candidateInfo = candidateInfo;
    }
}
