/*
 * Collects a conference ID, an endpoint ID, a result string and an ordered list of CDRData
 * entries. addCDRData appends entries to the list in call order.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import java.util.ArrayList;
import java.util.List;

public class CDR {
    String conferenceID;
    String endpointID;
    String result;
    /**
     * Starts as an empty ArrayList so addCDRData works without a prior setDataList. setDataList
     * replaces the list, and later adds go to the new one.
     */
    List<CDRData> dataList = new ArrayList<>();

    public void addCDRData(CDRData cdrData) {
        dataList.add(cdrData);
    }

    public List<CDRData> getDataList() {
        return dataList;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setDataList(List<CDRData> dataList) {
        this.dataList = dataList;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
