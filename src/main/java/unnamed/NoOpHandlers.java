/*
 * Non-instantiable holder whose static handle method ignores its argument and does nothing.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

public final class NoOpHandlers {

    private NoOpHandlers() {
    }

    public static void handle(ExtensionRegistryLite clickResult) {

    }
}
