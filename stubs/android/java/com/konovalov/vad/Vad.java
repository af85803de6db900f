// Stand-in for the native voice activity detector of com.konovalov.vad (not served by Maven
// Central): a frame counts as voice when its RMS level passes a fixed threshold. h() starts it,
// d(frame, listener) tells the listener of each frame, i() stops.
package com.konovalov.vad;

import unnamed.VoiceEventListener;

public class Vad {
    private static final double VOICE_RMS = 1000;

    private final a config;
    private boolean started;

    public Vad(a config) {
        this.config = config;
    }

    public void h() {
        started = true;
    }

    public void d(short[] frame, VoiceEventListener listener) {
        if (!started || frame == null || frame.length == 0) {
            return;
        }
        double sum = 0;
        for (short sample : frame) {
            sum += (double) sample * sample;
        }
        if (Math.sqrt(sum / frame.length) >= VOICE_RMS) {
            listener.onVoiceDetected();
        } else {
            listener.onVoiceStopped();
        }
    }

    public void i() {
        started = false;
    }
}
