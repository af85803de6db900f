/*
 * Type-level annotation carrying one Class value; with the default retention it is not visible to
 * runtime reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
public @interface ClassTarget {
  Class<?> value();
}
