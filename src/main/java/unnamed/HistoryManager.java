/*
 * Lazily created singleton that keeps a list of history entries and reports changes to one
 * HistoryListener with code 1 or 2. addEntry and removeEntry empty the list and report straight
 * away. onResult reports for call ids 1021 and 1022. A SerialExecutor is started when the instance
 * is built.
 */
package unnamed;

import android.content.Context;

import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

import java.util.ArrayList;

public class HistoryManager implements WebServiceListener {
    private static final String TAG = "HistoryManager";
    private static final boolean enabled = true;

    private static HistoryManager instance;

    private Context context;
    private HistoryListener callback;

    private ArrayList<HistoryEntry> entries;

    private HistoryManager(HistoryListener callback) {

        // The helper field initializer runs before this constructor body, so helper is already
        // non-null when start is called.
        helper.start();
        this.callback = callback;
        entries = new ArrayList<>();
    }

    public void setCallback(HistoryListener callback) {

        this.callback = callback;
    }

    /**
     * Only the first call's callback is used; later calls return the existing instance with its
     * callback unchanged, so use setCallback to replace it.
     */
    public static HistoryManager getInstance(HistoryListener callback) {

        if (instance == null) {

            instance = new HistoryManager(callback);
        }

        return instance;
    }

    private WebServiceManager transactionListener;

    public void recordEntry(String type,
                            String callNumber,
                            String callTime,
                            HistoryEntry entry) {

    }

    public void addEntry(final String host,
                         final String type,
                         final int timeOffset,
                         final int maxCount) {

        clearEntries();
        // The callback receives the same list object this manager holds, now empty; a null
        // callback throws NullPointerException here.
        callback.onHistoryChanged(1, entries);
    }

    public void removeEntry(String ip, String port, String host) {

        clearEntries();
        callback.onHistoryChanged(2, entries);
    }

    @Override
    public void onFailure(int callID, int resultCode) {

    }

    @Override
    public void onResult(int callID, int resultCode, Object data) {
        // 1021 empties the list and reports code 1; 1022 reports code 2 and leaves the list as it
        // is; other ids do nothing.
        switch (callID) {
            case 1021:
                entries.clear();
                ArrayList<HistoryEntry> list = (ArrayList<HistoryEntry>) data;
                callback.onHistoryChanged(1, entries);
                break;
            case 1022:
                ArrayList<HistoryEntry> listTmp = (ArrayList<HistoryEntry>) data;
                callback.onHistoryChanged(2, entries);
                break;
        }
    }

    @Override
    public void onFailureMessage(int callID, int resultCode, String err) {

    }

    @Override
    public void onHeader(ResponseHeader header) {

    }

    @Override
    public void onData(Object object) {

    }

    private void clearEntries() {

        entries.clear();
    }

    private SerialExecutor helper = new SerialExecutor();

}
