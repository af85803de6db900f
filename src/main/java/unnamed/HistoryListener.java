package unnamed;

import java.util.ArrayList;

/** Hears the conference history list change (1: listed, 2: changed). */
public interface HistoryListener {
    void onHistoryChanged(int type, ArrayList<HistoryEntry> entries);
}
