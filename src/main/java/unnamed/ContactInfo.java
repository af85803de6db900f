package unnamed;

/**
 * One person of the address book or of the recent list, as the invite lists show it. The e-mail
 * is the contact's id: invitations go to it and two rows with one e-mail are one contact.
 */
public class ContactInfo {
    private final String name;
    private final String profileImageUrl;
    private final String email;
    private String organization;
    private boolean selected;

    public ContactInfo(String name, String profileImageUrl, String email) {
        this.name = name;
        this.profileImageUrl = profileImageUrl;
        this.email = email;
    }

    /** A reservation attendee, whose organization goes back into the reservation. */
    public ContactInfo(String name, String profileImageUrl, String email, String organization) {
        this(name, profileImageUrl, email);
        this.organization = organization;
    }

    public String getOrganization() {
        return organization;
    }

    public String getName() {
        return name;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return email;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
