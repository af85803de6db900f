/*
 * Interface pairing a setter and getter for one untyped value.
 */
package unnamed;

public interface ValueHolder {

    void setValue(Object value);

    Object getValue();

}
