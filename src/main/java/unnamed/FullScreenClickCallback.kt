package unnamed

/**
 * A tap on the full-screen tile layout (FullScreenPipView.onClickFullScreen), which the PiP
 * fragment hands on to the meeting screen.
 */
interface FullScreenClickCallback {
    fun onClick()
}
