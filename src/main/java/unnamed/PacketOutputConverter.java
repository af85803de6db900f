package unnamed;

import java.util.List;

/**
 * Turns the output packets of a graph run into the run's result.
 */
public interface PacketOutputConverter {
    Object zza(List output) throws AnalyzerException;
}
