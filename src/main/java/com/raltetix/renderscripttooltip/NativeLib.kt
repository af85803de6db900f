package com.raltetix.renderscripttooltip

class NativeLib {

    /**
     * The companion init runs once, on first use of the class, before any native call.
     */
    companion object {
        // Loads the 'renderscripttooltip' native library.
        init {
            System.loadLibrary("renderscripttooltip")
        }
    }

    /**
     * A native method that is implemented by the 'renderscripttooltip' native library.
     */
    external fun stringFromJNI(): String
}
