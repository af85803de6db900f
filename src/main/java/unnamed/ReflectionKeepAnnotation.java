package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that is looked up by reflection, so that shrinkers keep its name.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ReflectionKeepAnnotation {
}
