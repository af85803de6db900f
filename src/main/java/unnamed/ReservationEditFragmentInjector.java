package unnamed;

import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationEditFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a ReservationEditFragment.
 */
@OriginatingElement(topLevelClass = ReservationEditFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReservationEditFragmentInjector {
    void inject(ReservationEditFragment reservationEditFragment);
}
