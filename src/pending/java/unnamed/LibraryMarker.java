package unnamed;

/**
 * Marked for use only within the same library scope.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface LibraryMarker {
}
