// Stand-in for the WebRTC native media engine, which can't run here: the view that video tracks
// render into. It takes the frames and draws nothing (no renderer on this host).
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }

    /** Frees the renderer; this stand-in holds nothing. */
    public void release() {
    }

    /** The app's zoom of the drawn frame (begin, scale and offset, end): nothing is drawn here. */
    public void startScale() {
    }

    public void changeMatrix(float scale, float dx, float dy) {
    }

    public void endScale() {
    }
}
