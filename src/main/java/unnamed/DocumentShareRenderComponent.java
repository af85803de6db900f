package unnamed;

import com.raltetix.remotemeeting.application.ui.document.DocumentShareRenderFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a DocumentShareRenderFragment.
 */
@OriginatingElement(topLevelClass = DocumentShareRenderFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DocumentShareRenderComponent {
    void injectDocumentShareRenderFragment(DocumentShareRenderFragment documentShareRenderFragment);
}
