/*
 * Type-level annotation naming an annotation class; CLASS retention keeps it in class files but
 * hides it from runtime reflection.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface ClassReferenceAnnotation {

    Class<? extends Annotation> value();
}
