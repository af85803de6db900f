package unnamed;

import androidx.lifecycle.LifecycleObserver;

/**
 * The meeting screen's own running state: polling, the progress animation, the start-mode view,
 * and the end the user asked for (ConferenceFragment implements it). It observes its
 * own view lifecycle (its @OnLifecycleEvent methods).
 */
public interface LifecycleCallback extends LifecycleObserver {
    void onStopPolling();

    void stopProgressAnimation();

    void onStartModeChanged(int mode);

    void onEndRequested();
}
