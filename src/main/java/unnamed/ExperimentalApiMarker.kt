package unnamed

/** Meta-annotation for annotation classes; retained in source only. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.ANNOTATION_CLASS)
public annotation class ExperimentalApiMarker(
    val flag: Boolean = false,
    val open: Boolean = false,
    val value: IntArray = [],
)
