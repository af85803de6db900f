/*
 * Holds a list of SearchConferenceResData<String> entries; getConference and setConference read
 * and write the conferences field by reference, and it is null until set.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.searchConferenceRespond;

import java.util.ArrayList;

public class SearchConferenceData
{
    private ArrayList<SearchConferenceResData<String>> conferences;

    public ArrayList<SearchConferenceResData<String>> getConference()
    {
        return conferences;
    }

    public void setConference(ArrayList<SearchConferenceResData<String>> pList)
    {
        this.conferences = pList;
    }
}
