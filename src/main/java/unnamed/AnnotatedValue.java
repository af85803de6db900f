package unnamed;

/**
 * The value that an {@link AnnotatedFactory} creates for an annotation.
 */
public interface AnnotatedValue {
}
