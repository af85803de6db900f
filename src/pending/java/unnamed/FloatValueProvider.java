package unnamed;

/**
 * Narrows ValueProvider to a primitive float value.
 */
public interface FloatValueProvider extends ValueProvider {

    public float getValue();
}
