package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Only annotation types can carry this directly.
 */
@Target(ElementType.ANNOTATION_TYPE)
public @interface BindingAttribute {
    String attribute();
    String event() default "";
    String method() default "";
    Class type();
}
