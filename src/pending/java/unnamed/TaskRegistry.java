package unnamed;

import java.util.Set;

public interface TaskRegistry {
    ApiStatus.Code getStatusCode();

    void onDestroy();

    /**
     * Takes a raw Set, so element types are not checked at compile time.
     */
    void register(Set tasks);
}
