/*
 * A marker class whose Hilt annotation installs the listed background settings module into the
 * activity-retained component.
 */
package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
        "dagger.hilt.android.components.ActivityRetainedComponent",
    },
    modules = {
        "com.raltetix.remotemeeting.application.di.module.BackgroundSettingModule",
    }
)
public class BackgroundSettingsComponent {
}
