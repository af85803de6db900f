package unnamed;

public final class ModelLogging {
    private ModelLogging() {
    }

    /**
     * What is logged of a model: its size, its hash and whether the manifest names it.
     */
    public abstract static class ModelInfo {
        public abstract String getHash();

        public abstract long getSize();

        public abstract boolean isManifestModel();
    }
}
