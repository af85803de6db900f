/*
 * Connects an AppMeasurementSdk to an AnalyticsConnectorListener. Construction creates a
 * MeasurementEventListener that holds this bridge and registers it with the SDK, so SDK events
 * reach that listener. The stored callback is read through getStatusCode or the static
 * extractCallback. register and onDestroy do nothing.
 */
package unnamed;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Set;

public final class AnalyticsBridge implements TaskRegistry {

  private final AnalyticsConnector.AnalyticsConnectorListener callback;
  private final AppMeasurementSdk sdk;
  private final MeasurementEventListener eventListener;

  public AnalyticsBridge(AppMeasurementSdk sdk, AnalyticsConnector.AnalyticsConnectorListener callback) {
    this.callback = callback;
    this.sdk = sdk;
    // The listener is built with this bridge before registration, so it can already reach the
    // callback when the SDK delivers its first event.
    eventListener = new MeasurementEventListener(this);
    sdk.registerOnMeasurementEventListener(eventListener);
  }

  @Override
  public final AnalyticsConnector.AnalyticsConnectorListener getStatusCode() {
    return callback;
  }

  @Override
  public final void register(Set traits) {
  }

  @Override
  public final void onDestroy() {
  }

  /**
   * Static form of getStatusCode for code that holds the bridge only as an argument; a null
   * argument throws NullPointerException.
   */
  static AnalyticsConnector.AnalyticsConnectorListener extractCallback(AnalyticsBridge analyticsComponent) {
    return analyticsComponent.callback;
  }
}
