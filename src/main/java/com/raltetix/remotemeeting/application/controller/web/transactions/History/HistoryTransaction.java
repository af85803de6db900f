/*
 * Wraps one HistoryTransactionData from the constructor and returns the same reference from
 * getHistoryListTransactionData.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.History;

public class HistoryTransaction {

    private HistoryTransactionData history;

    public HistoryTransaction(HistoryTransactionData history) {
        this.history = history;
    }

    public HistoryTransactionData getHistoryListTransactionData() {
        return history;
    }
}
