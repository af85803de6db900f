/*
 * Describes a type parameter: its name, upper bounds, variance and whether it is reified.
 */
package unnamed

@SinceKotlin("1.1")
interface TypeParameterInfo : kotlin.reflect.KClassifier {

    val upperBounds: List<kotlin.reflect.KType>

    val variance: kotlin.reflect.KVariance

    val name: String

    val isReified: Boolean
}
