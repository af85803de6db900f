// Stand-in for the WebRTC media engine's GL helpers, which can't run here (no GL on this host): a
// texture is only a new name.
package org.webrtc;

import java.util.concurrent.atomic.AtomicInteger;

public class GlUtil {
    private static final AtomicInteger lastTexture = new AtomicInteger();

    public static int generateTexture(int target) {
        return lastTexture.incrementAndGet();
    }
}
