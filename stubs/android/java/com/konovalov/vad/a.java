// Stand-in for the configuration of the native voice activity detection library (com.konovalov.vad,
// not served by Maven Central), under the short names VoiceActivityDetector calls: a.f() gives a
// builder whose i/g/h/j/k set the sample rate, frame size, mode, silence and voice durations and
// whose f() builds the configuration.
package com.konovalov.vad;

public class a {
    public enum e { SAMPLE_RATE_48K }

    public enum c { FRAME_SIZE_480 }

    public enum d { VERY_AGGRESSIVE }

    final d mode;

    a(d mode) {
        this.mode = mode;
    }

    public static b f() {
        return new b();
    }

    public static class b {
        private d mode = d.VERY_AGGRESSIVE;

        public b i(e sampleRate) {
            return this;
        }

        public b g(c frameSize) {
            return this;
        }

        public b h(d mode) {
            this.mode = mode;
            return this;
        }

        public b j(int silenceMs) {
            return this;
        }

        public b k(int voiceMs) {
            return this;
        }

        public a f() {
            return new a(mode);
        }
    }
}
