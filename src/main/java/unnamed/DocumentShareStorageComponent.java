package unnamed;

import com.raltetix.remotemeeting.application.ui.document.DocumentShareStorageFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a DocumentShareStorageFragment.
 */
@OriginatingElement(topLevelClass = DocumentShareStorageFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DocumentShareStorageComponent {
    void injectDocumentShareStorageFragment(DocumentShareStorageFragment documentShareStorageFragment);
}
