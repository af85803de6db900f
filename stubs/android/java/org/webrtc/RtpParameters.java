// Stand-in for the WebRTC native media engine, which can't run here: sender encodings.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
    public static class Encoding {
        public boolean active = true;
        public Integer maxBitrateBps;
        public Integer maxFramerate;
    }

    public final List<Encoding> encodings = new ArrayList<>();
}
