package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * For the tests: stands in for the GL driver's texture upload (no GL on this host) and keeps a
 * copy of the last picture uploaded, which is what a texture frame carries.
 */
@Implements(GLUtils.class)
public class TextureUploads {
    static volatile Bitmap last;

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        last = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
