package unnamed;

@FactoryScope
public final class ConditionHandlerProvider implements DaggerFactory<ConditionHandler> {
  private final Provider2<ConditionChecker> conditionCheckerProvider;

  public ConditionHandlerProvider(Provider2<ConditionChecker> conditionCheckerProvider) {
    this.conditionCheckerProvider = conditionCheckerProvider;
  }

  public static ConditionHandlerProvider create(Provider2<ConditionChecker> conditionCheckerProvider) {
    return new ConditionHandlerProvider(conditionCheckerProvider);
  }

  public static ConditionHandler provide(ConditionChecker checker) {
    return new ConditionHandler(checker);
  }

  @Override
  public ConditionHandler get() {
    return provide(conditionCheckerProvider.get());
  }
}
