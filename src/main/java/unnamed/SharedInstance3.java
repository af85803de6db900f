/*
 * A single shared instance with no state, reachable only through INSTANCE.
 */
package unnamed;

public final class SharedInstance3 {
    public static final SharedInstance3 INSTANCE = new SharedInstance3();

    private SharedInstance3() {
        super();
    }
}
