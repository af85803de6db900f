/*
 * Interface to register a raw set of tasks, to tear down, and to obtain an analytics connector
 * listener.
 */
package unnamed;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.Set;

public interface TaskRegistry {
    AnalyticsConnector.AnalyticsConnectorListener getStatusCode();

    void onDestroy();

    void register(Set tasks);
}
