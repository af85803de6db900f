/*
 * Reflection type whose implementers must supply their own type name.
 */
package unnamed

import java.lang.reflect.Type

interface NamedType : Type {
    override fun getTypeName(): String
}
