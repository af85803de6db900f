/*
 * Mutable holder of a label, a value and a long timestamp. Its plain getters and setters accept
 * any value, including null strings.
 */
package unnamed;

public class TitledTimestamp {

    private long timestamp;
    private String label;
    private String value;

    /**
     * The arguments come in the order label, value, timestamp, which differs from the field
     * declaration order.
     */
    public TitledTimestamp(String label, String value, long timestamp) {
        this.label = label;
        this.value = value;
        this.timestamp = timestamp;
    }

    public String getLabel() { return label; }
    public long getTimestamp() { return timestamp; }
    public String getValue() { return value; }

    public void setLabel(String _label) { label = _label; }
    public void setTimestamp(long _ts) { timestamp = _ts; }
    public void setValue(String _value) { value = _value; }
}
