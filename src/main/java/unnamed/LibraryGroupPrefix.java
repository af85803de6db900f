/*
 * Source-only marker annotation for types, itself restricted by RestrictTo to code within the same
 * library group prefix.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface LibraryGroupPrefix {
}
