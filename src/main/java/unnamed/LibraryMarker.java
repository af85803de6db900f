/*
 * Empty package-private marker interface, limited by @RestrictTo to use within its own library.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface LibraryMarker {
}
