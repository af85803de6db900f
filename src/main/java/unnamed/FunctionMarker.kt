/*
 * Declares a marker interface that only extends BaseMarker and adds no members.
 */
package unnamed

public interface FunctionMarker2 : BaseMarker
