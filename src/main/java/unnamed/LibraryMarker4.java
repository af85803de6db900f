package unnamed;

import androidx.annotation.RestrictTo;

/** Marker interface restricted to library use. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface LibraryMarker4 {}
