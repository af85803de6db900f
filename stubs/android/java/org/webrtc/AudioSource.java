// Stand-in for the WebRTC native media engine, which can't run here: a microphone source.
package org.webrtc;

public class AudioSource {
    public void dispose() {
    }
}
