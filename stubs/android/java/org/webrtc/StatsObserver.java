// Stand-in for the WebRTC native media engine, which can't run here: stats callback.
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
