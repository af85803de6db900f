/*
 * Static setters that each store one provided dependency into a field of a
 * DocumentShareStorageFragment. Each InjectedFieldSignature string names the field that its setter
 * fills.
 */
package unnamed;

import com.raltetix.remotemeeting.application.ui.document.DocumentShareStorageFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of DocumentShareStorageFragment (pictureInPicture, noticeMessenger);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class DocumentShareStorageFragmentMembersInjector {
    /**
     * The class holds no state, and the private constructor keeps it from being instantiated.
     */
    private DocumentShareStorageFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.document.DocumentShareStorageFragment.pictureInPicture")
    public static void injectPipController(DocumentShareStorageFragment instance, PipController pictureInPicture) {
        // The fields are assigned directly from another package, so the fragment must expose them
        // as public.
        instance.pictureInPicture = pictureInPicture;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.document.DocumentShareStorageFragment.noticeMessenger")
    public static void injectNoticeMessenger(DocumentShareStorageFragment instance, NoticeMessenger noticeMessenger) {
        instance.noticeMessenger = noticeMessenger;
    }
}
