package unnamed;

/**
 * The heading row of an invite list: a department, or the date of a recent meeting.
 */
public class SectionHeader {
    private final String text;

    public SectionHeader(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
