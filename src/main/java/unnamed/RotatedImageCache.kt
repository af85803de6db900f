package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The virtual background's picture: fetched on a worker from its address (a path is taken on the
 * web host) and kept, for each frame rotation asked for, cropped and turned so that it covers a
 * frame of the video's size that is shown turned by that rotation. Until it has arrived there is
 * none.
 */
class RotatedImageCache(context: Context) : ImageLoader {
    private val loader = Executors.newSingleThreadExecutor()

    @Volatile
    private var picture: Bitmap? = null

    @Volatile
    private var request = 0

    private var width = 0
    private var height = 0

    private val rotated = ConcurrentHashMap<Int, Bitmap>()

    override fun setSource(iconUrl: String?, width: Int, height: Int) {
        val current = ++request
        picture = null
        rotated.clear()
        this.width = width
        this.height = height
        if (iconUrl.isNullOrEmpty()) return
        loader.execute {
            val loaded = runCatching {
                URL(ServerConfig.getDomainAttachedURL(iconUrl)).openStream().use { BitmapFactory.decodeStream(it) }
            }.getOrNull()
            if (current == request) picture = loaded
        }
    }

    override fun getRotatedBitmap(degree: Int): Bitmap? {
        val source = picture ?: return null
        val result = rotated.getOrPut(degree) {
            // The picture is cropped upright, as the frame is shown, then turned back as the frame's
            // pixels lie.
            val upright = if (degree % 180 == 0) {
                BitmapUtils.centerCropScale(source, width, height)
            } else {
                BitmapUtils.centerCropScale(source, height, width)
            }
            BitmapUtils.rotate(upright, degree)
        }
        if (picture !== source) rotated.remove(degree, result)
        return result
    }

    override fun close() {
        request++
        loader.shutdownNow()
        picture = null
        rotated.clear()
    }
}
