/*
 * Hilt module in the activity-retained component. The provider is unscoped, so each injection gets
 * a new SignInClientFactory built from the application context.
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
class SignInModule {
    @Provides
    fun provideSignInClientFactory(@ApplicationContext context: Context): SignInClientFactory =
        SignInClientFactory(context)
}
