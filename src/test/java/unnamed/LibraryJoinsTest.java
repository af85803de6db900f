/*
 * Checks app pieces built on libraries under Robolectric: a circular bitmap crop, a context module
 * that reaches the Application through wrappers, a map builder, and a service stub's local
 * interface lookup. Each test builds its subject and asserts on it, and no state is shared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.Map;

/** The library pieces of the tree as the app uses them: round avatars, the DI graph's context and maps, the app-update service's binder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryJoinsTest {

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, so the pixel checks see the crop's
     * actual output.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleCropCutsARoundAvatarOfTheRequestedSize() {
        Bitmap photo = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);

        Bitmap avatar = new CircleCrop().transform(new BitmapPoolAdapter(), photo, 40, 40);

        assertEquals(40, avatar.getWidth());
        assertEquals(40, avatar.getHeight());
        // The centre of the 40x40 result stays red, while the corner (0,0) lies outside the circle
        // and has alpha 0.
        assertEquals(Color.RED, avatar.getPixel(20, 20));
        assertEquals(0, Color.alpha(avatar.getPixel(0, 0)));
    }

    @Test
    public void contextModuleProvidesTheApplicationBehindAnyWrapper() {
        Application app = RuntimeEnvironment.getApplication();

        ContextModule module = new ContextModule(new ContextWrapper(new ContextWrapper(app)));

        // Even through two wrappers, the module returns the very same Application instance.
        assertSame(app, module.provideApplication());
    }

    @Test
    public void mapBuilderHandsOutAReadOnlyMap() {
        // With no entries, build returns the shared empty map itself.
        assertSame(Collections.emptyMap(), MapBuilder.<String, Integer>newMapBuilder(2).build());

        Map<String, Integer> map = MapBuilder.<String, Integer>newMapBuilder(2).put("a", 1).put("b", 2).build();

        assertEquals(2, map.size());
        assertEquals(Integer.valueOf(2), map.get("b"));
        assertThrows(UnsupportedOperationException.class, () -> map.put("c", 3));
    }

    @Test
    public void appUpdateServiceStubIsFoundInItsOwnProcessUnderTheServiceDescriptor() {
        AppUpdateServiceStub service = new AppUpdateServiceStub() { };

        // Within its own process, asInterface returns the stub itself rather than a proxy.
        assertSame(service, AppUpdateServiceStub.asInterface(service));
    }
}
