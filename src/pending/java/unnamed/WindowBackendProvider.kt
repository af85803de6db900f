package unnamed

import android.app.Activity
import android.content.Context
import androidx.window.extensions.layout.WindowLayoutComponent

/**
 * Provides the window layout state of an [Activity] as a flow.
 */
fun interface WindowBackendProvider {

    fun getWindowLayoutInfoFlow(activity: Activity): CollectableFlow<WindowLayoutState>

    companion object {

        private const val DEBUG = false

        private val TAG = WindowBackendProvider::class.simpleName

        // Wraps every provider returned by getOrCreate. setOverridingDecorator replaces it and
        // resetOverridingDecorator restores DefaultDecorator.
        private var decorator: ProviderDecorator = DefaultDecorator

        /**
         * Returns a [WindowBackendProvider] for the [context], wrapped by the current decorator.
         * @param context [Context] used to create the backend.
         */
        @JvmStatic
        @JvmName("getOrCreate")
        fun getOrCreate(context: Context): WindowBackendProvider {
            // Builds a new backend on every call; nothing is cached here.
            return decorator.decorate(
                WindowBackendProviderImpl(
                    DefaultMetricsCalculator,
                    createWindowBackend(context)
                )
            )
        }

        // Prefers the extension layout component. A null component, or any Throwable while looking
        // it up, falls back to FallbackLayoutBackend.
        fun createWindowBackend(context: Context): LayoutBackend {
            var backend: LayoutBackend? = null
            try {
                val component: WindowLayoutComponent? = LayoutComponentProvider.findLayoutComponent()
                if (component != null) {
                    backend = ExtensionLayoutBackend(component)
                }
            } catch (error: Throwable) {
                // Falls back to the backend below.
            }
            return backend
                ?: FallbackLayoutBackend.getInstance(
                    context
                )
        }

        /**
         * Resets the decorator to the default state
         * @see [setOverridingDecorator]
         */
        @ApiRestriction(ApiRestriction.Scope.LIBRARY_GROUP)
        @JvmStatic
        fun resetOverridingDecorator() {
            setOverridingDecorator(
                DefaultDecorator
            )
        }

        /**
         * Sets a new decorator for the [WindowBackendProvider] that will be used to wrap the
         * [LayoutBackend].
         * @param overridingDecorator the [ProviderDecorator] to use
         */
        @ApiRestriction(ApiRestriction.Scope.LIBRARY_GROUP)
        @JvmStatic
        fun setOverridingDecorator(overridingDecorator: ProviderDecorator) {
            // Affects only providers created afterwards; providers already returned keep the
            // decorator they were built with.
            decorator = overridingDecorator
        }
    }
}
