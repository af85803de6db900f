package unnamed

@SinceKotlin("1.1")
interface TypeParameterInfo : Classifier {

    val upperBounds: List<TypeInfo>

    val variance: Variance

    val name: String

    /**
     * True when declared reified, which Kotlin allows only in inline functions.
     */
    val isReified: Boolean
}
