/*
 * Dagger members injector that fills the pictureInPicture field of a DocumentShareRenderFragment
 * with a PipController taken from its provider.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;
import com.raltetix.remotemeeting.application.ui.document.DocumentShareRenderFragment;

@DaggerGenerated
public final class PictureInPictureInjector implements MembersInjector<DocumentShareRenderFragment> {
  private final Provider<PipController> provider;

  public PictureInPictureInjector(Provider<PipController> provider) {
    this.provider = provider;
  }

  public static MembersInjector<DocumentShareRenderFragment> create(
      Provider<PipController> provider) {
    return new PictureInPictureInjector(provider);
  }

  @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.document.DocumentShareRenderFragment.pictureInPicture")
  public static void injectPictureInPicture(DocumentShareRenderFragment instance,
      PipController pictureInPicture) {
    // Assigns the field directly, so the field must be accessible from this package.
    instance.pictureInPicture = pictureInPicture;
  }

  @Override
  public void injectMembers(DocumentShareRenderFragment instance) {
    // Asks the provider on every call, so whether fragments share one PipController depends on how
    // the provider is scoped.
    injectPictureInPicture(instance, provider.get());
  }
}
