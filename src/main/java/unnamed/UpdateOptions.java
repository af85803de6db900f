package unnamed;

/**
 * Options of an app update request; {@link UpdateOptionsBuilder} builds them.
 */
public abstract class UpdateOptions {
    public abstract int appUpdateType();

    public abstract boolean allowAssetPackDeletion();

    public abstract static class Builder {
        public abstract UpdateOptions build();

        public abstract Builder setAllowAssetPackDeletion(boolean allowAssetPackDeletion);

        public abstract Builder setAppUpdateType(int appUpdateType);
    }
}
