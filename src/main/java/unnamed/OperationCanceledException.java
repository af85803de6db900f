/*
 * Unchecked exception that signals cancellation and carries a fixed default message whenever no
 * message is given.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

/**
 * Exception thrown when an operation has been canceled.
 */
public class OperationCanceledException extends RuntimeException {

    public OperationCanceledException() {
        this(null);
    }

    public OperationCanceledException(@Nullable String message) {
        // ObjectsCompat.toString replaces a null message with the default text.
        super(ObjectsCompat.toString(message, "The operation has been canceled."));
    }
}
