/*
 * Collects the two required UpdateOptions properties and builds UpdateOptionsImpl only after both
 * setters have run, recording in setFlags which setters were called.
 */
package unnamed;

/**
 * Builder for {@link UpdateOptions}.
 */
final class UpdateOptionsBuilder extends UpdateOptions.Builder {
  private int appUpdateType;
  private boolean allowAssetPackDeletion;
  // Bit 1: appUpdateType was set, bit 2: allowAssetPackDeletion was set.
  private byte setFlags;

  @Override
  public final UpdateOptions build() {
    // 3 means both bits are set; if only setAppUpdateType was called, setFlags is 1 and the
    // message reads "Missing required properties: allowAssetPackDeletion".
    if (setFlags != 3) {
      StringBuilder builder = new StringBuilder();
      if ((setFlags & 1) == 0) {
        builder.append(" appUpdateType");
      }
      if ((setFlags & 2) == 0) {
        builder.append(" allowAssetPackDeletion");
      }
      throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
    }
    return new UpdateOptionsImpl(appUpdateType, allowAssetPackDeletion, null);
  }

  @Override
  public final UpdateOptions.Builder setAllowAssetPackDeletion(boolean allowAssetPackDeletion) {
    this.allowAssetPackDeletion = allowAssetPackDeletion;
    setFlags |= 2;
    return this;
  }

  @Override
  public final UpdateOptions.Builder setAppUpdateType(int appUpdateType) {
    this.appUpdateType = appUpdateType;
    setFlags |= 1;
    return this;
  }
}
