package unnamed;

/**
 * One argument that a {@link ValueExtractor} turns into a value.
 */
public class Argument {
}
