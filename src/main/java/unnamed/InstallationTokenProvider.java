/*
 * Source of an installation token, delivered asynchronously as a Play services Task that resolves
 * to a String.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface InstallationTokenProvider {
  Task<String> getToken();
}
