/*
 * Immutable value pairing a required Crashlytics install id with an optional Firebase installation
 * id, with value-based equals, hashCode and toString.
 */
package unnamed;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.util.Objects;

final class InstallIdsValue extends InstallIdProvider.InstallIds {
  private final String crashlyticsInstallId;

  private final String firebaseInstallationId;

  InstallIdsValue(
      String crashlyticsInstallId,
      @Nullable String firebaseInstallationId) {
    // A null Crashlytics id throws NullPointerException here; the Firebase id may be null.
    Objects.requireNonNull(crashlyticsInstallId, "Null crashlyticsInstallId");
    this.crashlyticsInstallId = crashlyticsInstallId;
    this.firebaseInstallationId = firebaseInstallationId;
  }

  @NonNull
  @Override
  public String getCrashlyticsInstallId() {
    return crashlyticsInstallId;
  }

  @Nullable
  @Override
  public String getFirebaseInstallationId() {
    return firebaseInstallationId;
  }

  @Override
  public String toString() {
    return "InstallIds{"
        + "crashlyticsInstallId=" + crashlyticsInstallId + ", "
        + "firebaseInstallationId=" + firebaseInstallationId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any InstallIds implementation and compares through its getters; a null Firebase id
    // equals only another null.
    if (o instanceof InstallIdProvider.InstallIds) {
      InstallIdProvider.InstallIds that = (InstallIdProvider.InstallIds) o;
      return this.crashlyticsInstallId.equals(that.getCrashlyticsInstallId())
          && (this.firebaseInstallationId == null ? that.getFirebaseInstallationId() == null : this.firebaseInstallationId.equals(that.getFirebaseInstallationId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XORing its hash, and a null
    // Firebase id adds 0. For ids (c, null) the result is (1000003 ^ hash(c)) * 1000003, wrapping
    // on int overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.crashlyticsInstallId.hashCode();
    h$ *= 1000003;
    h$ ^= (this.firebaseInstallationId == null) ? 0 : this.firebaseInstallationId.hashCode();
    return h$;
  }

}
