/*
 * Empty marker class whose Hilt annotation links the conference component with its
 * conference-scope module for dependency aggregation.
 */
package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "com.raltetix.remotemeeting.application.di.module.conferencescope.ConferenceComponent", modules = "com.raltetix.remotemeeting.application.di.module.conferencescope.ConferenceScopeModule")
public class ConferenceScopeConfig {
}
