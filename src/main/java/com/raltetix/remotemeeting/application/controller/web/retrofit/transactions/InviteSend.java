package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteSend {

    @SerializedName("countFail")
    int countFail;

    @SerializedName("countSuccess")
    int countSuccess;

    @SerializedName("countTotal")
    int countTotal;

    @SerializedName("sendFailEmails")
    List<String> sendFailEmails;

    /**
     * 전송에 실패한 인원 수
     *
     * @return
     */
    public int getCountFail() {
        return countFail;
    }

    /**
     * 전송에 성공한 인원 수
     *
     * @return
     */
    public int getCountSuccess() {
        return countSuccess;
    }

    /**
     * 전체 인원 수
     *
     * @return
     */
    public int getCountTotal() {
        return countTotal;
    }

    /**
     * 전송에 실패한 사용자들의 이메일 주소 문자열 List
     *
     * @return
     */
    public List<String> getSendFailEmails() {
        return sendFailEmails;
    }
}
