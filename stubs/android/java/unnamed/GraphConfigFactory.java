package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the graph set-up of the MediaPipe engine that ML Kit's segmenter runs, which can't
 * run here: it keeps the names and packets the graph is built from.
 */
public final class GraphConfigFactory {
    private GraphConfigFactory() {
    }

    public static Config create(SessionContext context, String graphFile, String inputStream,
            List<String> outputStreams, Map<String, Packet> inputSidePackets, Map<String, Packet> sidePackets) {
        return new Config(graphFile, inputStream, outputStreams, sidePackets);
    }

    public static final class Config {
        final String graphFile;
        final String inputStream;
        final List<String> outputStreams;
        final Map<String, Packet> sidePackets;

        Config(String graphFile, String inputStream, List<String> outputStreams, Map<String, Packet> sidePackets) {
            this.graphFile = graphFile;
            this.inputStream = inputStream;
            this.outputStreams = outputStreams;
            this.sidePackets = sidePackets;
        }
    }
}
