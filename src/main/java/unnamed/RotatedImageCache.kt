package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The virtual background's picture: fetched on a worker from its address (a path is taken on the
 * web host), cropped to the video's size, and kept turned for each frame rotation asked for. Until
 * it has arrived there is none.
 */
class RotatedImageCache(context: Context) : ImageLoader {
    private val loader = Executors.newSingleThreadExecutor()

    @Volatile
    private var picture: Bitmap? = null

    @Volatile
    private var request = 0

    private val rotated = ConcurrentHashMap<Int, Bitmap>()

    override fun setSource(iconUrl: String?, width: Int, height: Int) {
        val current = ++request
        picture = null
        rotated.clear()
        if (iconUrl.isNullOrEmpty()) return
        loader.execute {
            val loaded = runCatching {
                URL(ServerConfig.getDomainAttachedURL(iconUrl)).openStream().use { BitmapFactory.decodeStream(it) }
            }.getOrNull() ?: return@execute
            val cropped = BitmapUtils.centerCropScale(loaded, width, height)
            if (current == request) picture = cropped
        }
    }

    override fun getRotatedBitmap(degree: Int): Bitmap? {
        val base = picture ?: return null
        return rotated.getOrPut(degree) {
            if (degree == 0) base else BitmapUtils.rotate(base.copy(Bitmap.Config.ARGB_8888, false), degree)
        }
    }

    override fun close() {
        request++
        loader.shutdownNow()
        picture = null
        rotated.clear()
    }
}
