package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfn;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfq;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MediaPipe graph that ML Kit's selfie segmenter runs, a native engine that can't
 * run here. It finds no background: every frame yields a mask of the frame's size with foreground
 * confidence 1 at each pixel, so the whole picture counts as the person.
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

    public OutputResult process(Packet input, PacketOutputConverter converter) throws AnalyzerException {
        if (!running) {
            throw new AnalyzerException("The segmentation graph is not running.");
        }
        int width = zzfq.zzb(input);
        int height = zzfq.zza(input);
        float[] mask = new float[width * height];
        Arrays.fill(mask, 1f);
        zzfn output = new zzfn(mask, width, height, 0L);
        return (OutputResult) converter.zza(Collections.singletonList(output));
    }
}
