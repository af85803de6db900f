package unnamed;

/**
 * A task that turns an input I into a result R once it is loaded.
 */
public abstract class FrameAnalyzer<R, I> {
    public abstract void load() throws AnalyzerException;

    public abstract void close();

    public abstract R analyze(I input) throws AnalyzerException;
}
