package unnamed

/**
 * Source-only, repeatable annotation holding a version together with its kind, level, message and error code.
 */
@Target(
        AnnotationTarget.CLASS,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.CONSTRUCTOR,
        AnnotationTarget.TYPEALIAS)
/**
 * Repeatable, so one declaration may carry several entries; with source retention none of them
 * reach class files.
 */
@Repeatable
@Retention(AnnotationRetention.SOURCE)
@SinceKotlin("1.2")
public annotation class RequireKotlin(
        val errorCode: Int = -1,
        val level: Severity = Severity.ERROR,
        val message: String = "",
        val version: String,
        val versionKind: RequireKotlinVersionKind = RequireKotlinVersionKind.LANGUAGE_VERSION
)
