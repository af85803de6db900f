package unnamed

interface BackgroundCallback {

    fun onStart()

    fun onStop()

    fun onItemSelected(index: Int)

    fun onCameraChanged(useCamera: Boolean)
}
