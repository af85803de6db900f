package unnamed;

/**
 * Kind of a {@link SessionRecord}.
 */
public interface RecordKind {
}
