package unnamed;

import androidx.activity.result.ActivityResultRegistry;
import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Registers callbacks for activity results.
 */
public interface ActivityResultRegistration {

  /**
   * Registers against a registry that the implementer chooses, and returns the launcher that sends
   * input of type I.
   */
  @NonNull <I, O> ActivityResultLauncher<I> registerForActivityResult(@NonNull ActivityResultContract<I, O> contract, @NonNull ActivityResultCallback<O> callback);

  /**
   * Same as the variant above, but the result is routed through the given registry.
   */
  @NonNull <I, O> ActivityResultLauncher<I> registerForActivityResult(@NonNull ActivityResultContract<I, O> contract,
                                                           @NonNull ActivityResultRegistry registry,
                                                           @NonNull ActivityResultCallback<O> callback);

}
