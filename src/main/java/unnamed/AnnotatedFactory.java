package unnamed;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;

/**
 * Creates a value for a given annotation.
 *
 * @param <A> The annotation type to be handled.
 */
public interface AnnotatedFactory<A extends Annotation> {
    /**
     * Given an annotation and an element type, returns a non-null value.
     */
    @NonNull
    AnnotatedValue create(@NonNull A annotation, Object elementType);
}
