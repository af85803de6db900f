// Stand-in for the WebRTC media engine's texture-to-YUV converter, which needs GL and can't run
// here: it holds nothing to release.
package org.webrtc;

public class YuvConverter {
    public void release() {
    }
}
