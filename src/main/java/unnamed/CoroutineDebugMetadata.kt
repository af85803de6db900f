package unnamed

/**
 * Debug information attached to coroutine continuation classes.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@SinceKotlin("1.3")
internal annotation class CoroutineDebugMetadata(
    /**
     * Name of the class
     */
    @get:JvmName("c")
    val className: String = "",
    /**
     * Source file name
     */
    @get:JvmName("f")
    val fileName: String = "",
    @get:JvmName("i")
    val offsets: IntArray = [],
    /**
     * Line numbers
     */
    @get:JvmName("l")
    val lineNumbers: IntArray = [],
    /**
     * Coroutine method name
     */
    @get:JvmName("m")
    val methodName: String = "",
    @get:JvmName("n")
    val variableNames: Array<String> = [],
    @get:JvmName("s")
    val variableSlotNames: Array<String> = [],
    @get:JvmName("v")
    val version: Int = 1
)
