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

    /** Binds the renderer to the shared EGL context; this stand-in draws nothing with it. */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    /** The colour drawn where no frame covers the view (red, green, blue, 0 to 255). */
    public void setBgColor(int red, int green, int blue) {
        setBackgroundColor(0xFF000000 | (red << 16) | (green << 8) | blue);
    }

    /** Fits the whole frame into the view (landscape frames in a portrait view keep their bars). */
    public void setRenderFitLandscapeMode() {
        this.scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    }

    /** Fills the view with the frame. */
    public void setRenderFitMode() {
        this.scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
    }

    private boolean mirror;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;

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

    /** Hears where a PiP renderer was moved to. */
    public interface PipPositionListener {
        void onPipPositionChanged(int y, int x);
    }

    /** Marks this renderer as a movable PiP view; nothing is drawn or moved here. */
    public void setPipView(boolean pipView, PipPositionListener listener) {
    }

    /** Marks this renderer as the main view of a full-screen PiP layout; nothing is drawn here. */
    public void setFullPipMode(boolean fullPipMode) {
    }
}
