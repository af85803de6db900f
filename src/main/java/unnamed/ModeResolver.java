/*
 * Maps a client id to one of four modes, each carrying a fixed integer value from 0 to 3 that
 * getValue returns.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ModeResolver {
    enum Mode {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3),
        ;

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @NonNull
    Mode resolveMode(@NonNull String clientId);
}
