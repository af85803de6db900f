/*
 * Registers a view model key module with the activity-retained component for dependency
 * aggregation.
 */
package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel_HiltModules.KeyModule"
)
public class ParticipantsListViewModelModules {}
