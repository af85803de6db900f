/*
 * Immutable value holding a model's size, hash and manifest flag, read through the ModelInfo
 * getters. equals and hashCode both cover all three fields.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

import unnamed.ModelLogging.ModelInfo;

final class ModelLoggingInfo extends ModelInfo
{

    private final long size;

    private final String hash;

    private final boolean manifestModel;

    /**
     * Compares through the other object's getters, so this equals any ModelInfo implementation
     * with the same three values. A null hash would make the hash.equals call throw.
     */
    @Override
    public final boolean equals( Object other ) {

        if (other == this) { return true; }

        if (other instanceof ModelInfo) {

            ModelInfo obj = (ModelInfo) other;

            if (
                (size == obj.getSize())
                &&
                hash.equals(obj.getHash())
                &&
                (manifestModel == obj.isManifestModel())) {

                return true;
            }
        }
        return false;
    }

    ModelLoggingInfo( long size, String hash, boolean manifestModel ) {

        this.size = size;
        this.hash = hash;
        this.manifestModel = manifestModel;
    }

    @Override
    @KeepForSdk
    public String getHash() { return hash; }

    @Override
    @KeepForSdk
    public long getSize() { return size; }

    @Override
    @KeepForSdk
    public boolean isManifestModel() { return manifestModel; }

    /**
     * Mixes the three fields with multiplier 1000003. The flag contributes 1231 for true and 1237
     * for false, the same values Boolean.hashCode gives.
     */
    @Override
    public final int hashCode() {
        long size = this.size;
        // Folds the 64-bit size into an int by XORing its high half into its low half.
        int sizeHash = (int) (size ^ size >>> 32);
        int result = 1000003 ^ sizeHash;
        result = result * 1000003 ^ this.hash.hashCode();
        int manifestHash = true != this.manifestModel ? 1237 : 1231;
        return result * 1000003 ^ manifestHash;
    }


    @Override
    public final String toString() {
        return
            "ModelLoggingInfo{"
                + "size="
                + this.size
                + ", hash="
                + this.hash
                + ", manifestModel="
                + this.manifestModel
                + "}";
    }
}
