package unnamed;

import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenu;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a DrawingMenu.
 */
@OriginatingElement(topLevelClass = DrawingMenu.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DrawingMenuComponent {
    void injectDrawingMenu(DrawingMenu drawingMenu);
}
