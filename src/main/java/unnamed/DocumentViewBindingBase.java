package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.raltetix.remotemeeting.application.ui.documentviews.viewer.DocumentWebView;

/**
 * The binding of document_share_view_layout as the document viewer (DocumentShareRenderFragment)
 * uses it: the viewer page's web view, the drawing views' holder, the laser pointers' holder and
 * the place of the drawing menu; its variable is the viewer fragment.
 */
public abstract class DocumentViewBindingBase extends ViewDataBinding {
    @NonNull
    public final DocumentWebView documentWebView;

    @NonNull
    public final FrameLayout drawingMenuFragmentLayout;

    /** drawing_view_holder: the drawing and pointer views. */
    @NonNull
    public final FrameLayout drawingContainer;

    /** laser_pointer_view_holder. */
    @NonNull
    public final FrameLayout previewContainer;

    @Nullable
    protected Fragment mFragment;

    protected DocumentViewBindingBase(Object bindingComponent, View root, int localFieldCount,
                                      DocumentWebView documentWebView, FrameLayout drawingMenuFragmentLayout,
                                      FrameLayout drawingContainer, FrameLayout previewContainer) {
        super(bindingComponent, root, localFieldCount);
        this.documentWebView = documentWebView;
        this.drawingMenuFragmentLayout = drawingMenuFragmentLayout;
        this.drawingContainer = drawingContainer;
        this.previewContainer = previewContainer;
    }

    public void setFragment(@Nullable Fragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public Fragment getFragment() {
        return mFragment;
    }
}
