/*
 * Empty abstract Hilt module installed into ConferenceComponent; it declares no bindings.
 */
package unnamed

import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(ConferenceComponent::class)
abstract class ModuleBase
