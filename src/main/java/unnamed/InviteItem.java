package unnamed;

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationMember;

/**
 * One row of an invite list: a section heading (INDEX) or a contact, with the kind of list that
 * shows it (the invite screen's contacts, or a reservation's attendee search, chosen and
 * re-invite rows).
 */
public class InviteItem {
    public enum Type {
        INDEX, CONTACT, RESERVATION_CONTACT_TYPE1, RESERVATION_CONTACT_TYPE2, RESERVATION_CONTACT_TYPE3
    }

    private Type type;
    private final ContactInfo contact;
    private final SectionHeader header;
    private boolean readOnly;

    public InviteItem(ContactInfo contact) {
        this(contact, Type.CONTACT);
    }

    public InviteItem(ContactInfo contact, Type type) {
        this.contact = contact;
        this.header = null;
        this.type = type;
    }

    /** A reservation's attendee, shown in the attendee picker's chosen list. */
    public InviteItem(ReservationMember member, boolean readOnly) {
        this(new ContactInfo(member.getName(), member.getProfileURL(), member.getEmail(),
                        member.getOrganization()),
                Type.RESERVATION_CONTACT_TYPE2);
        this.readOnly = readOnly;
    }

    public InviteItem(SectionHeader header) {
        this.contact = null;
        this.header = header;
        this.type = Type.INDEX;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public ContactInfo getContact() {
        return contact;
    }

    public SectionHeader getHeader() {
        return header;
    }

    /** A reservation attendee that is already invited: shown as reserved, not picked again. */
    public boolean isReadOnly() {
        return readOnly;
    }
}
