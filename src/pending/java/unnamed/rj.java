package unnamed;

/**
 * Holds a network type and a mobile subtype, either of which may be null. Equality and hash go by
 * both fields.
 */
final class rj extends xz3 {
    private final xz3.c networkType;
    private final xz3.b mobileSubtype;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof xz3) {
            xz3 other = (xz3) o;
            if (this.networkType == null) {
                if (other.c() != null) {
                    return false;
                }
            } else if (!this.networkType.equals(other.c())) {
                return false;
            }

            if (this.mobileSubtype == null) {
                if (other.b() != null) {
                    return false;
                }
            } else if (!this.mobileSubtype.equals(other.b())) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int networkTypeHash = this.networkType == null ? 0 : this.networkType.hashCode();
        int mobileSubtypeHash = this.mobileSubtype == null ? 0 : this.mobileSubtype.hashCode();
        // Null fields count as 0, matching the null handling in equals. With both fields null the
        // result is 1000003 * 1000003 after int overflow, which is -721379959.
        return (networkTypeHash ^ 1000003) * 1000003 ^ mobileSubtypeHash;
    }

    /**
     * Instances come only from the builder below.
     */
    private rj(@g34 xz3.c networkType, @g34 xz3.b mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    @g34
    public xz3.b b() {
        return this.mobileSubtype;
    }

    @Override
    @g34
    public xz3.c c() {
        return this.networkType;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }

    /**
     * Builder. Unset fields stay null, and each call to a() returns a new rj built from the
     * current values.
     */
    static final class b extends xz3.a {
        private xz3.c networkType;
        private xz3.b mobileSubtype;

        @Override
        public xz3 a() {
            return new rj(this.networkType, this.mobileSubtype);
        }

        @Override
        public xz3.a b(@g34 xz3.b mobileSubtype) {
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        @Override
        public xz3.a c(@g34 xz3.c networkType) {
            this.networkType = networkType;
            return this;
        }
    }
}
