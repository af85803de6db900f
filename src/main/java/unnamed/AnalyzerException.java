package unnamed;

/**
 * A failure of a {@link FrameAnalyzer}.
 */
public class AnalyzerException extends Exception {
    public AnalyzerException(String message) {
        super(message);
    }
}
