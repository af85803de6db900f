/*
 * Immutable value type holding an installation result's URI, FID, refresh token, auth token and
 * response code, any of which may be null. Instances are built only through the nested Builder,
 * whose build() passes its five fields to the private constructor; toBuilder() seeds a new Builder
 * from an existing result so a field can be changed and a fresh instance built. equals compares
 * against any InstallationResultBase through its getters, and hashCode mixes the same five fields
 * so equal objects hash alike.
 */
package unnamed;

import androidx.annotation.Nullable;

final class InstallationResponse extends InstallationResultBase {
    private final String uri;
    private final String fid;
    private final String refreshToken;
    private final AuthToken authToken;
    private final InstallationResultBase.ResponseCode responseCode;

    private InstallationResponse(@Nullable String uri, @Nullable String fid, @Nullable String refreshToken,
            @Nullable AuthToken authToken, @Nullable InstallationResultBase.ResponseCode responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any InstallationResultBase, not only this class, and compares each field through
        // the other object's getter; a null field matches only a null getter result.
        if (o instanceof InstallationResultBase) {
            InstallationResultBase that = (InstallationResultBase) o;
            return (uri == null ? that.getUri() == null : uri.equals(that.getUri()))
                    && (fid == null ? that.getFid() == null : fid.equals(that.getFid()))
                    && (refreshToken == null ? that.getRefreshToken() == null
                            : refreshToken.equals(that.getRefreshToken()))
                    && (authToken == null ? that.getAuthToken() == null : authToken.equals(that.getAuthToken()))
                    && (responseCode == null ? that.getResponseCode() == null
                            : responseCode.equals(that.getResponseCode()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Seeds with the URI hash xored with 1000003 and multiplied by it, then xors in each later
        // field and multiplies again; a null field contributes 0, and because each step is
        // multiplied, swapping two non-null values between fields changes the hash.
        int h = ((uri == null ? 0 : uri.hashCode()) ^ 1000003) * 1000003;
        h = (h ^ (fid == null ? 0 : fid.hashCode())) * 1000003;
        h = (h ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * 1000003;
        h = (h ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
        // The last field is xored in without a final multiply.
        return h ^ (responseCode != null ? responseCode.hashCode() : 0);
    }

    @Override
    @Nullable
    public AuthToken getAuthToken() {
        return authToken;
    }

    @Override
    @Nullable
    public String getFid() {
        return fid;
    }

    @Override
    @Nullable
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    @Nullable
    public InstallationResultBase.ResponseCode getResponseCode() {
        return responseCode;
    }

    @Override
    @Nullable
    public String getUri() {
        return uri;
    }

    @Override
    public InstallationResultBase.Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "InstallationResponse{uri=" + uri + ", fid=" + fid + ", refreshToken=" + refreshToken
                + ", authToken=" + authToken + ", responseCode=" + responseCode + "}";
    }

    /**
     * Does no validation: build() accepts any mix of null fields, and one builder can build
     * several instances.
     */
    static final class Builder extends InstallationResultBase.Builder {
        private String uri;
        private String fid;
        private String refreshToken;
        private AuthToken authToken;
        private InstallationResultBase.ResponseCode responseCode;

        Builder() {
        }

        /**
         * Reads the five values through the getters, so any InstallationResultBase can serve as
         * the source.
         */
        private Builder(InstallationResultBase source) {
            uri = source.getUri();
            fid = source.getFid();
            refreshToken = source.getRefreshToken();
            authToken = source.getAuthToken();
            responseCode = source.getResponseCode();
        }

        @Override
        public InstallationResultBase build() {
            return new InstallationResponse(uri, fid, refreshToken, authToken, responseCode);
        }

        /**
         * Each setter returns this so calls can be chained before build().
         */
        @Override
        public InstallationResultBase.Builder setAuthToken(AuthToken authToken) {
            this.authToken = authToken;
            return this;
        }

        @Override
        public InstallationResultBase.Builder setFid(String fid) {
            this.fid = fid;
            return this;
        }

        @Override
        public InstallationResultBase.Builder setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        @Override
        public InstallationResultBase.Builder setResponseCode(InstallationResultBase.ResponseCode responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        @Override
        public InstallationResultBase.Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }
    }
}
