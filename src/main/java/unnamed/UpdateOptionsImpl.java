/*
 * Immutable holder behind UpdateOptions. The constructor stores the update type and the asset-pack
 * deletion flag, and each accessor returns its stored value unchanged.
 */
package unnamed;

final class UpdateOptionsImpl extends UpdateOptions {
    private final int appUpdateType;
    private final boolean allowAssetPackDeletion;

    UpdateOptionsImpl(int appUpdateType, boolean allowAssetPackDeletion, Void unused) {
        this.appUpdateType = appUpdateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    @Override
    public int appUpdateType() {
        return appUpdateType;
    }

    @Override
    public boolean allowAssetPackDeletion() {
        return allowAssetPackDeletion;
    }
}
