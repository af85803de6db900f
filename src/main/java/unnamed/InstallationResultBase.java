/*
 * Abstract result of an installation request. It holds a nullable uri, fid, refresh token, auth
 * token and response code. A Builder creates a result or copies one through toBuilder.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Result of an installation call; {@link InstallationResponse} is its value class.
 */
abstract class InstallationResultBase {
    @Nullable
    public abstract String getUri();

    @Nullable
    public abstract String getFid();

    @Nullable
    public abstract String getRefreshToken();

    @Nullable
    public abstract AuthToken getAuthToken();

    @Nullable
    public abstract ResponseCode getResponseCode();

    public abstract Builder toBuilder();

    /**
     * Names only two outcomes. getResponseCode may still return null.
     */
    public enum ResponseCode {
        OK,
        BAD_CONFIG
    }

    abstract static class Builder {
        public abstract Builder setUri(String uri);

        public abstract Builder setFid(String fid);

        public abstract Builder setRefreshToken(String refreshToken);

        public abstract Builder setAuthToken(AuthToken authToken);

        public abstract Builder setResponseCode(ResponseCode responseCode);

        public abstract InstallationResultBase build();
    }
}
