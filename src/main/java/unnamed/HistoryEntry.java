package unnamed;

/** One entry of the user's conference history. */
public class HistoryEntry {
}
