package unnamed;

/**
 * It has no members. Only its annotations, naming vw5 as parent, carry meaning.
 */
@h41(parent = vw5.class)
@fn5
public interface ChildScopeMarker {
}
