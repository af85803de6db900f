package unnamed;

import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationTableViewFragment;

/**
 * Sets the fragment's reservationManager field. Each injectMembers call makes a fresh
 * provider.get() call.
 */
@FactoryScope
public final class ReservationTableViewFragmentMembersInjector implements MembersInjector<ReservationTableViewFragment> {
  private final Provider2<ReservationManager> provider;

  public ReservationTableViewFragmentMembersInjector(Provider2<ReservationManager> provider) {
    this.provider = provider;
  }

  public static MembersInjector<ReservationTableViewFragment> create(
      Provider2<ReservationManager> provider) {
    return new ReservationTableViewFragmentMembersInjector(provider);
  }

  @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.reservation.views.ReservationTableViewFragment.reservationManager")
  public static void injectReservationManager(ReservationTableViewFragment instance,
      ReservationManager reservationManager) {
    // This is a direct field write, so the field must stay accessible from this class.
    instance.reservationManager = reservationManager;
  }

  @Override
  public void injectMembers(ReservationTableViewFragment instance) {
    injectReservationManager(instance, provider.get());
  }
}
