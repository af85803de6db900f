/*
 * Abstract factory that produces a T from column names, from an argument list, or as a default.
 * Subclasses must supply those three methods, and createArgumentList gives a new ArrayList on each
 * call unless overridden. VoidValueExtractor answers null to all three.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class ValueExtractor<T> {
  /**
   * Create an empty list of argument values.
   */
  @OptionalOverride
  public List<Argument> createArgumentList() throws Exception {
    return new ArrayList<>();
  }

  @RequiredOverride
  public abstract T fromNames(List<String> columns);

  @RequiredOverride
  public abstract T fromArguments(List<Argument> arguments);

  @RequiredOverride
  public abstract T createDefault();

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public static class VoidValueExtractor extends ValueExtractor<Void> {
    @Override
    public Void fromNames(List<String> columns) {
      return null;
    }

    @Override
    public Void fromArguments(List<Argument> arguments) {
      return null;
    }

    @Override
    public Void createDefault() {
      return null;
    }
  }
}
