/*
 * Uploads bitmaps into a single OpenGL 2D texture and wraps that texture as a WebRTC RGB texture
 * buffer. The constructor creates the texture, a YuvConverter and a handler thread, and
 * precomputes a fixed transform. Each createTextureBuffer call hands out that same texture,
 * handler, converter and matrix, so a later upload replaces the pixels that earlier buffers point
 * to. GL calls need a current context on the calling thread, and release comes last.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Handler
import android.os.HandlerThread

import org.webrtc.GlUtil
import org.webrtc.TextureBufferImpl
import org.webrtc.VideoFrame
import org.webrtc.YuvConverter

class TextureUploader {
    private var yuvConverter = YuvConverter()
    private val textureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D)
    private var handler: Handler

    private val matrix: Matrix

    init {
        val handlerThread = HandlerThread(TextureUploader::class.simpleName)
        handlerThread.start()
        handler = Handler(handlerThread.getLooper())
        // With both aspect ratios 1, the else branch gives scaleX 1 and scaleY 1, and mirroring
        // makes the y scale -1. Recentering then sets the y translation to 1, so y maps to 1 - y,
        // a vertical flip.
        matrix = toMatrix(createTransform(true, 1f, 1f))
    }

    private fun recenter(matrix: FloatArray) {
        // Shifts the scaled square so its centre sits at the origin, then adds 0.5 back, so
        // scaling happens about the texture centre.
        matrix[12] -= (matrix[0] + matrix[4]) * .5f
        matrix[13] -= (matrix[1] + matrix[5]) * .5f

        /** recenter */
        matrix[12] += 0.5f
        matrix[13] += 0.5f
    }

    private fun toMatrix(matrix4x4: FloatArray): Matrix {
        // Takes the x, y and w rows from the column-major 4x4, dropping z, into the row-major 3x3
        // order that setValues expects.
        val flatMatrix = floatArrayOf(
            matrix4x4[0], matrix4x4[4], matrix4x4[12],
            matrix4x4[1], matrix4x4[5], matrix4x4[13],
            matrix4x4[3], matrix4x4[7], matrix4x4[15]
        )

        return Matrix().apply {
            setValues(flatMatrix)
        }
    }

    private fun createTransform(mirror: Boolean, videoAspectRatio: Float, displayAspectRatio: Float): FloatArray {
        val scaleX: Float
        val scaleY: Float

        // The axis with the larger relative span stays at 1, and the other shrinks by the ratio of
        // the two aspect ratios.
        if (displayAspectRatio > videoAspectRatio) {
            scaleX = 1f
            scaleY = videoAspectRatio / displayAspectRatio
        } else {
            scaleX = displayAspectRatio / videoAspectRatio
            scaleY = 1f
        }

        val matrix = FloatArray(16).also {
            android.opengl.Matrix.setIdentityM(it, 0)
            android.opengl.Matrix.scaleM(it, 0, scaleX, (if (mirror) -1f else 1f) * scaleY, 1f)
            recenter(it)
        }
        return matrix
    }

    fun release() {
        yuvConverter.release()
        handler.looper.quit()
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
    }

    fun createTextureBuffer(bitmap: Bitmap): VideoFrame.Buffer {
        val buffer = TextureBufferImpl(
            bitmap.width,
            bitmap.height,
            VideoFrame.TextureBuffer.Type.RGB,
            textureId,
            matrix,
            handler,
            yuvConverter,
            null
        )

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // Nearest filtering needs no mipmaps, so the single level-0 upload below leaves the
        // texture complete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
        GLUtils.texImage2D(
            GLES20.GL_TEXTURE_2D,
            0,
            bitmap,
            0
        )
        return buffer
    }
}
