/*
 * Immutable value holding an optional network type and mobile subtype, with equality, hashing and
 * text form all derived from those two fields. The private constructor is reached only through the
 * nested Builder, whose setters store values that build() copies into a new instance.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

import androidx.annotation.Nullable;

final class AutoValue_NetworkConnectionInfo extends NetworkConnectionInfo {
    private final NetworkConnectionInfo.NetworkType networkType;
    private final NetworkConnectionInfo.MobileSubtype mobileSubtype;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof NetworkConnectionInfo) {
            // Any NetworkConnectionInfo is compared through its getters, not only this class, so
            // another implementation with the same two values counts as equal.
            NetworkConnectionInfo other = (NetworkConnectionInfo) o;
            // A null field matches only a null value on the other side; otherwise the values' own
            // equals decides.
            if (this.networkType == null) {
                if (other.getNetworkType() != null) {
                    return false;
                }
            } else if (!this.networkType.equals(other.getNetworkType())) {
                return false;
            }

            if (this.mobileSubtype == null) {
                if (other.getMobileSubtype() != null) {
                    return false;
                }
            } else if (!this.mobileSubtype.equals(other.getMobileSubtype())) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, which agrees with equals treating two nulls as equal. Multiplying
        // by 1000003 between the fields makes the result depend on which field holds which value.
        int networkTypeHash = this.networkType == null ? 0 : this.networkType.hashCode();
        int mobileSubtypeHash = this.mobileSubtype == null ? 0 : this.mobileSubtype.hashCode();
        return (networkTypeHash ^ 1000003) * 1000003 ^ mobileSubtypeHash;
    }

    /**
     * Both values may be null; nothing is checked here.
     */
    private AutoValue_NetworkConnectionInfo(@Nullable NetworkConnectionInfo.NetworkType networkType, @Nullable NetworkConnectionInfo.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    @Nullable
    public NetworkConnectionInfo.MobileSubtype getMobileSubtype() {
        return this.mobileSubtype;
    }

    @Override
    @Nullable
    public NetworkConnectionInfo.NetworkType getNetworkType() {
        return this.networkType;
    }

    @Override
    public String toString() {
        // Unset fields print as null, for example NetworkConnectionInfo{networkType=null,
        // mobileSubtype=null}.
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }

    /**
     * Builder. Unset fields stay null, and each call to build() returns a new
     * AutoValue_NetworkConnectionInfo built from the current values.
     */
    static final class Builder extends NetworkConnectionInfo.Builder {
        private NetworkConnectionInfo.NetworkType networkType;
        private NetworkConnectionInfo.MobileSubtype mobileSubtype;

        @Override
        public NetworkConnectionInfo build() {
            return new AutoValue_NetworkConnectionInfo(this.networkType, this.mobileSubtype);
        }

        @Override
        public NetworkConnectionInfo.Builder setMobileSubtype(@Nullable NetworkConnectionInfo.MobileSubtype mobileSubtype) {
            // Returns this so setters chain; passing null clears a value set earlier.
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        @Override
        public NetworkConnectionInfo.Builder setNetworkType(@Nullable NetworkConnectionInfo.NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }
    }
}
