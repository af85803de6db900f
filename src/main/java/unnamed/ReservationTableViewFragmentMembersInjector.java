/*
 * Sets the reservationManager field of a ReservationTableViewFragment from a Provider of
 * ReservationManager. create and the constructor only store the provider. injectMembers pulls a
 * value on each call and passes it to the static injectReservationManager, which other code can
 * call to assign the field directly.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationTableViewFragment;

@DaggerGenerated
public final class ReservationTableViewFragmentMembersInjector implements MembersInjector<ReservationTableViewFragment> {
  private final Provider<ReservationManager> provider;

  public ReservationTableViewFragmentMembersInjector(Provider<ReservationManager> provider) {
    this.provider = provider;
  }

  public static MembersInjector<ReservationTableViewFragment> create(
      Provider<ReservationManager> provider) {
    return new ReservationTableViewFragmentMembersInjector(provider);
  }

  @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.reservation.views.ReservationTableViewFragment.reservationManager")
  public static void injectReservationManager(ReservationTableViewFragment instance,
      ReservationManager reservationManager) {
    // A plain field write, so the field must be accessible from this package, and nothing checks
    // the value for null.
    instance.reservationManager = reservationManager;
  }

  @Override
  public void injectMembers(ReservationTableViewFragment instance) {
    injectReservationManager(instance, provider.get());
  }
}
