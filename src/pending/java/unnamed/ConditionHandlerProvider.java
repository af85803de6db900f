/*
 * Supplies ConditionHandler instances for dependency injection, asking the stored ConditionChecker
 * provider for a checker on each get call and passing it to the handler's constructor.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;

@DaggerGenerated
public final class ConditionHandlerProvider implements Factory<ConditionHandler> {
  private final Provider<ConditionChecker> conditionCheckerProvider;

  public ConditionHandlerProvider(Provider<ConditionChecker> conditionCheckerProvider) {
    this.conditionCheckerProvider = conditionCheckerProvider;
  }

  public static ConditionHandlerProvider create(Provider<ConditionChecker> conditionCheckerProvider) {
    return new ConditionHandlerProvider(conditionCheckerProvider);
  }

  /**
   * Lets callers build a handler from a checker they already hold, without a provider.
   */
  public static ConditionHandler provide(ConditionChecker checker) {
    return new ConditionHandler(checker);
  }

  @Override
  public ConditionHandler get() {
    // The checker is looked up on every call, not cached in the factory.
    return provide(conditionCheckerProvider.get());
  }
}
