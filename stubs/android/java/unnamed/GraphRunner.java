package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfn;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfq;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MediaPipe graph that ML Kit's selfie segmenter runs, a native engine that can't
 * run here. Every frame yields a mask of the frame's size. Its model is left out: a picture frame
 * counts as a person before a plain backdrop, so the pixels of the colour at its top-left corner
 * (each channel within 24 of it) get foreground confidence 0 and the others 1; a frame that is no
 * picture counts as the person whole.
 */
public final class GraphRunner {
    private final GraphConfigFactory.Config config;
    private final Map<String, Packet> packets = new HashMap<>();
    private boolean running;

    public GraphRunner(GraphConfigFactory.Config config) {
        this.config = config;
    }

    public void start() {
        running = true;
    }

    public void close() {
        running = false;
        packets.clear();
    }

    public void setPacket(String name, Packet packet) {
        packets.put(name, packet);
    }

    private static boolean near(int color, int backdrop) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs(((color >> shift) & 0xFF) - ((backdrop >> shift) & 0xFF)) > 24) {
                return false;
            }
        }
        return true;
    }

    public OutputResult process(Packet input, PacketOutputConverter converter) throws AnalyzerException {
        if (!running) {
            throw new AnalyzerException("The segmentation graph is not running.");
        }
        int width = zzfq.zzb(input);
        int height = zzfq.zza(input);
        float[] mask = new float[width * height];
        Arrays.fill(mask, 1f);
        Object image = input instanceof Packet ? ((Packet) input).content : null;
        if (image instanceof Bitmap) {
            int[] pixels = new int[width * height];
            ((Bitmap) image).getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                if (near(pixels[i], pixels[0])) {
                    mask[i] = 0f;
                }
            }
        }
        zzfn output = new zzfn(mask, width, height, 0L);
        return (OutputResult) converter.zza(Collections.singletonList(output));
    }
}
