/*
 * Glide cache Key that feeds no bytes into the disk-cache digest. The private constructor makes
 * getInstance's shared object the only instance, so identity equality always holds.
 */
package unnamed;

import java.security.MessageDigest;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
  private static final EmptySignature instance = new EmptySignature();

  private EmptySignature() { }

  @NonNull
  public static EmptySignature getInstance() {
    return instance;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
