package unnamed;

/**
 * One change that a {@link ReportingPolicy} reports.
 */
public interface Change {
}
