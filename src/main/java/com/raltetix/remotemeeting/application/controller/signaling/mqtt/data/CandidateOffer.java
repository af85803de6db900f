/*
 * Wraps one CandidateData under candidateOffer, the same shape as CandidateInfo with a different
 * field name.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class CandidateOffer {
    private CandidateData candidateOffer;

    public CandidateOffer(CandidateData candidateOffer) {
        this.candidateOffer = candidateOffer;
    }

    public CandidateData getCandidateOffer() {
        return candidateOffer;
    }

    public void setCandidateOffer(CandidateData candidateOffer) {
        this.candidateOffer = candidateOffer;
    }
}
