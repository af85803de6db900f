/*
 * Dagger factory for a String taken from the StringModule singleton. getInstance returns a single
 * shared instance created lazily through a holder class. provide throws NullPointerException if
 * the module returns null.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class StringProvider implements Factory<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StringModule.INSTANCE.provideString());
  }

  @Override
  public String get() {
    return provide();
  }

  private static final class SingletonHolder {
    private static final StringProvider INSTANCE = new StringProvider();
  }

public static StringProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }
}
