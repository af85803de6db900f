package unnamed

import dagger.Binds
import unnamed.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(j3::class)
abstract class ImplementationBinder {
    /**
     * Wherever Navigator with the q4 qualifier is injected, Hilt supplies ContextHelper.
     */
    @Binds
    @q4
    abstract fun bind(implImpl: ContextHelper): Navigator
}
