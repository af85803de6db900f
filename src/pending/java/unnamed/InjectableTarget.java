package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Allowed only on parameters, methods and fields.
 */
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@MetaAnnotation
public @interface InjectableTarget {
}
