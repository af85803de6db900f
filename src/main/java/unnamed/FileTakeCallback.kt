package unnamed

/** Receives what a FileTaker picked; FileTakerImpl calls it as a function. */
fun interface FileTakeCallback {
    fun onResult(takeFileResult: PickerResult)

    operator fun invoke(takeFileResult: PickerResult) = onResult(takeFileResult)
}
