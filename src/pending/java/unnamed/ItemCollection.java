/*
 * Declares only getters on top of ValueProvider: indexed and list access to nodes, tracks, entries
 * and labels, several counts, and a header, name, options, settings, enabled flag and index.
 */
package unnamed;

import java.util.List;

public interface ItemCollection extends ValueProvider {
    Node getNodeAt(int index);

    Track getTrackAt(int index);

    List<Track> getTracks();

    int getTrackCount();

    Node getHeader();

    int getLength();

    List<Entry> getEntries();

    Entry getEntryAt(int index);

    String getName();

    Options getOptions();

    String getLabelAt(int index);

    int getCount();

    Settings getSettings();

    boolean isEnabled();

    int getIndex();

    List<String> getLabels();
}
