package unnamed

/**
 * Either a string result or Empty, which carries no value.
 */
sealed class Result2 {
    data class Success(val result: String): Result2()

    object Empty : Result2()
}
