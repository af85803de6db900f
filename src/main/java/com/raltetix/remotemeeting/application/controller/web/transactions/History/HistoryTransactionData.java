/*
 * Holds the list of HistoryEntry items given to the constructor; getHistories returns that list
 * itself, so edits are shared with the caller.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.History;

import java.util.ArrayList;

import unnamed.HistoryEntry;

public class HistoryTransactionData {

    private ArrayList<HistoryEntry> histories;

    public HistoryTransactionData(ArrayList<HistoryEntry> histories) {
        this.histories = histories;
    }

    public ArrayList<HistoryEntry> getHistories() {
        return histories;
    }
}
