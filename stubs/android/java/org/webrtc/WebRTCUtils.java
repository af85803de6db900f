// Stand-in for the codec check of the app's WebRTC engine build: whether the device has a
// hardware H.264 encoder, read from the system's codec list.
package org.webrtc;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class WebRTCUtils {
    public static boolean isSupportH264HWCodec() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/avc")) {
                    return true;
                }
            }
        }
        return false;
    }
}
