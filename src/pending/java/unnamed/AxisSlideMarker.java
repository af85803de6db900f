package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class-retained marker annotation for types.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@Experimental
public @interface AxisSlideMarker {
}
