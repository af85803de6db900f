package unnamed;

import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationTableViewFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a ReservationTableViewFragment.
 */
@OriginatingElement(topLevelClass = ReservationTableViewFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReservationTableViewFragmentInjector {
    void inject(ReservationTableViewFragment reservationTableViewFragment);
}
