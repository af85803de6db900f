package unnamed;

import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationListviewFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a ReservationListviewFragment.
 */
@OriginatingElement(topLevelClass = ReservationListviewFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReservationListviewFragmentInjector {
    void inject(ReservationListviewFragment reservationListviewFragment);
}
