package unnamed

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.raltetix.remotemeeting.application.R
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider

/**
 * A test's activity as the app's Hilt activity is: a container for the pages, and the fragment
 * component ([pages]) whose inject methods set the pages' fields.
 */
abstract class PageHost : FragmentActivity(), GeneratedComponentManager<Any> {
    interface Component : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint
    interface ModelComponent : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint

    /** A notice messenger that shows nothing. */
    val quiet = object : NoticeMessenger { override fun show(gravity: Int, message: String?) {} }

    /**
     * The base of a page component: it gives the pages their view model factory, in which the view
     * model component makes the Hilt view models of [models].
     */
    abstract inner class Pages(private val models: Map<Class<out ViewModel>, () -> ViewModel> = emptyMap()) :
        FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint {
        override fun getHiltInternalFactoryFactory() = DefaultViewModelFactories_InternalFactoryFactory_Factory
            .newInstance(application, models.keys.map { it.name }.toSet(), object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: SavedStateHandle) = this
                override fun build(): ViewModelComponent = object : ModelComponent {
                    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
                        models.entries.associate { (type, make) -> type.name to Provider { make() } }
                }
            })
    }

    /** The page component, built for each page. */
    abstract fun pages(): FragmentComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
    }

    override fun generatedComponent(): Any = object : Component {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment) = this
            override fun build() = pages()
        }
    }
}
