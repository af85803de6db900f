package com.raltetix.remotemeeting.application.ui.customsetting

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * A continuation may be resumed only once, so each request must end in exactly one of the two
 * callbacks below.
 */
class ImageLoadTarget(private val continuation: Continuation<Drawable?>): CustomTarget<Drawable>() {
    // Glide begins a failed request again when its page starts again: only the first outcome counts.
    private var resumed = false

    override fun onLoadCleared(placeholder: Drawable?) {
        // intentionally left blank
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (!resumed) continuation.resume(resource)
        resumed = true
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (!resumed) continuation.resume(null)
        resumed = true
    }
}
