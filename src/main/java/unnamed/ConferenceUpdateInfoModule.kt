/*
 * Dagger module in the activity-retained component that binds OrientationLabelProvider to an
 * UpdateImageUrlBuilder on the application context; the provider has no scope, so each injection
 * builds a new one.
 */
package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ActivityRetainedComponent::class)
class ConferenceUpdateInfoModule {
    @Provides
    fun provideOrientationLabelProvider(@ApplicationContext context: Context): OrientationLabelProvider =
        UpdateImageUrlBuilder(context)
}
