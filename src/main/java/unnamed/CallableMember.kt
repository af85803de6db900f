/*
 * Describes a callable declaration through reflection-style queries for its name, modifiers,
 * visibility, parameters, type parameters and return type; call takes positional arguments and
 * callBy takes arguments keyed by KParameter, both yielding R.
 */
package unnamed

interface CallableMember<out R : Any?> : kotlin.reflect.KAnnotatedElement {

    val isOpen: Boolean

    val name: String

   val isSuspend: Boolean

   fun isFinal(): Boolean

   fun isAbstract(): Boolean

   fun getVisibility(): KVisibility?

    fun getParameters(): List<kotlin.reflect.KParameter>

    fun getTypeParameters(): List<TypeParameterInfo>

    fun getReturnType(): kotlin.reflect.KType

   fun call(vararg args: Any?): R

   fun callBy(args: Map<kotlin.reflect.KParameter, Any?>): R

    /**
     * Empty static functions that carry only SinceKotlin version annotations.
     */
    object VersionMarkers {
        @JvmStatic
        @SinceKotlin("1.1")
        fun markVersion11A() {}

        @JvmStatic
        @SinceKotlin("1.1")
        fun markVersion11B() {}

        @JvmStatic
        @SinceKotlin("1.1")
        fun markVersion11C() {}

        @JvmStatic
        @SinceKotlin("1.1")
        fun markVersion11D() {}

        @JvmStatic
        @SinceKotlin("1.1")
        fun markVersion11E() {}

        @JvmStatic
        @SinceKotlin("1.3")
        fun markVersion13() {}
    }
}
