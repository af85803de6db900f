package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the second clock of the runtime, beside the one {@link ApiModule} provides unqualified.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Optional {
}
