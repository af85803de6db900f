/*
 * A reflection GenericArrayType for a given element type, named by appending [] to the element's
 * type name.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

/**
 * GenericArrayType implementation.
 */
internal class GenericArrayTypeImpl(
    private val elementType: Type
) : GenericArrayType, NamedType {

    override fun getGenericComponentType(): Type = elementType

    override fun getTypeName(): String = "${elementType.typeName}[]"

    override fun toString(): String = typeName

    /**
     * Accepts any GenericArrayType with an equal component type, so it can equal other
     * implementations; hashCode uses the same field to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean =
        other is GenericArrayType && genericComponentType == other.genericComponentType

    override fun hashCode(): Int = genericComponentType.hashCode()
}
