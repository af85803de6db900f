package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface InstallIdProvider {
    /**
     * The install ids of the app: always the crash reporting one, and the installation id when
     * there is one.
     */
    abstract class InstallIds {
        @NonNull
        public abstract String getCrashlyticsInstallId();

        @Nullable
        public abstract String getFirebaseInstallationId();
    }
}
