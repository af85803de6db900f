package unnamed;

/**
 * A single-method supplier of a Result. The interface places no rule on caching or nullness.
 */
public interface ResultProvider {
    public Result getResult();
}
