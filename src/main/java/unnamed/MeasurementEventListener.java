package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * Forwards each measurement event that has an origin to the listener of its {@link AnalyticsBridge},
 * as message type 3 with the event's name, time and parameters.
 */
final class MeasurementEventListener implements AppMeasurementSdk.OnEventListener {
    private final AnalyticsBridge bridge;

    MeasurementEventListener(AnalyticsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (origin == null) {
            return;
        }
        Bundle event = new Bundle();
        event.putString("name", name);
        event.putLong("timestampInMillis", timestampInMillis);
        event.putBundle("params", params);
        AnalyticsBridge.extractCallback(bridge).onMessageTriggered(3, event);
    }
}
