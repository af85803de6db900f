/*
 * Represents a Kotlin package as a declaration container backed by a Java class. Equality and
 * hashing use only that class and ignore the module name, and asking for members throws.
 */
package unnamed

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KCallable

@SinceKotlin("1.1")
class PackageReference(
    override val jClass: Class<*>,
    private val moduleName: String
) : ClassBasedDeclarationContainer {
    override fun equals(other: Any?): Boolean = other is PackageReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override val members: Collection<KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
