/*
 * Declares a class-retained marker annotation for methods and parameters, plus a nested container
 * annotation with the same retention, targets and AnnotationMarker meta-annotation.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@AnnotationMarker
public @interface RepeatableMarker {
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD, ElementType.PARAMETER})
    @AnnotationMarker
    public @interface RepeatableContainer {
    }

}
