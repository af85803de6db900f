/*
 * Holds the information screen's views, each set once by the constructor, and the current view
 * model, which subclasses assign in setViewModel and getViewModel reads back.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.menu.submenu.InformationViewmodel;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Binding for R.layout.about (the information screen). Each public field is a view from that
 * layout; the generated subclass (AboutLayoutBinding) binds the view model to them.
 */
public abstract class AboutBinding extends ViewDataBinding {
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final NotoSansTextView versionText;
    @NonNull
    public final NotoSansTextView licenseText;
    @NonNull
    public final NotoSansTextView termsText;
    @NonNull
    public final NotoSansTextView privacyText;
    @NonNull
    public final NotoSansTextView supportText;
    @NonNull
    public final NotoSansTextView updateText;
    @NonNull
    public final FrameLayout licenseFragment;
    /**
     * Null until a subclass's setViewModel stores one; getViewModel returns it as it stands.
     */
    @Nullable
    protected InformationViewmodel mViewModel;

    /**
     * _localFieldCount is the number of observed fields passed to ViewDataBinding;
     * AboutLayoutBinding passes 0, as it observes none.
     */
    protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HeaderView headerView, NotoSansTextView versionText, NotoSansTextView licenseText,
            NotoSansTextView termsText, NotoSansTextView privacyText, NotoSansTextView supportText,
            NotoSansTextView updateText, FrameLayout licenseFragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.versionText = versionText;
        this.licenseText = licenseText;
        this.termsText = termsText;
        this.privacyText = privacyText;
        this.supportText = supportText;
        this.updateText = updateText;
        this.licenseFragment = licenseFragment;
    }

    /**
     * Left to the subclass so that storing the view model also marks the binding dirty and
     * requests a rebind, as AboutLayoutBinding does.
     */
    public abstract void setViewModel(@Nullable InformationViewmodel viewModel);

    @Nullable
    public InformationViewmodel getViewModel() {
        return mViewModel;
    }
}
