package unnamed;

/**
 * Adds label, value and result accessors on top of ValueProvider.
 */
public interface TypedValue2 extends ValueProvider {
    Value getValue();

    String getLabel();

    Value getResult();
}
