package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

/**
 * Base of the version update check (UpdateChecker): where its popups show, whom it tells, the
 * update it offers, and whether the optional update was skipped. An optional (not forced) update is
 * offered unless skipOptionalUpdate is set; a forced update ("forced" = "1") is offered always.
 */
public class ReleaseFlags {
    public static final boolean skipOptionalUpdate = false;

    /** Hears where the update check goes on: to the app, or to the market page of the update. */
    public interface TermsListener {
        void onFinishRequested();

        void onTermsLinkClicked(String url);
    }

    protected Context context;
    protected FragmentManager fragmentManager;
    protected TermsListener updateManagerCallback;
    protected ResponseHeader responseHeader;
    protected boolean skipUpdatePopup;
}
