/*
 * Method annotation holding string values and a requireAll flag defaulting to true.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface RequiresAll {
    String[] value();
    boolean requireAll() default true;
}
