/*
 * Library-internal contract to check enablement, remove by id and report changes, with two shared
 * thresholds.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ReportingPolicy {
    int FIRST_THRESHOLD = 50;
    int SECOND_THRESHOLD = 200;

    boolean isEnabled();

    void remove(@NonNull String id);

    void report(@NonNull Change... changes);
}
