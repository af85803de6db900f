/*
 * Glide cache key made from a signature string, a timestamp and a version. Two keys that are equal
 * in all three values name the same disk-cache entry and the same memory-cache slot.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Key;

/**
 * A class for cache key.
 */
public class CacheKey implements Key {
    @NonNull
    private final String signature;
    private final long timestamp;
    private final int version;

    public CacheKey(@Nullable String signature, long timestamp, int version) {
        if (signature == null) {
            // A null signature is stored as an empty string, so the digest, equals and hashCode
            // never dereference null.
            this.signature = "";
        } else {
            this.signature = signature;
        }
        this.timestamp = timestamp;
        this.version = version;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Twelve bytes go in first: eight for the long timestamp, then four for the int version,
        // then the signature bytes in Key's CHARSET. Changing this order changes every disk-cache
        // key.
        messageDigest.update(
                ByteBuffer.allocate(12).putLong(this.timestamp).putInt(this.version).array());
        messageDigest.update(this.signature.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CacheKey cacheKey = (CacheKey) o;
        if (timestamp != cacheKey.timestamp) return false;
        if (version != cacheKey.version) return false;
        return signature.equals(cacheKey.signature);
    }

    @Override
    public int hashCode() {
        int result = signature.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XOR of its two halves, as Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + version;
        return result;
    }
}
