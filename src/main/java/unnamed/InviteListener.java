package unnamed;

/**
 * What the invite lists tell their screen about a row: picked or dropped in the contact list, in
 * a tab's list, or bound, unbound and deleted in a reservation's attendee list. A screen overrides
 * the ones its lists send.
 */
public interface InviteListener {
    void onItemSelected(InviteItem item);

    default void onItemDeselected(InviteItem item) {
    }

    default void onTabItemSelected(InviteItem item, int position) {
    }

    default void onTabItemDeselected(InviteItem item, int position) {
    }

    default void onItemBound(InviteItem item, int position) {
    }

    default void onItemUnbound(InviteItem item, int position) {
    }

    default void onItemDeleted(InviteItem item) {
    }
}
