/*
 * Chooses the main-thread coroutine dispatcher once, when the object is first used, from the
 * MainDispatcherFactory implementations found at runtime. The fast loader is used unless the
 * kotlinx.coroutines.fast.service.loader system property turns it off. The factory with the
 * highest loadPriority builds the dispatcher. If no factory is found, or anything throws,
 * createMissingDispatcher supplies it and carries the error when there is one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.util.ServiceLoader
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.FastServiceLoader
import kotlinx.coroutines.internal.systemProp
import kotlinx.coroutines.internal.MainDispatcherFactory

/**
 * [MainDispatcherFactory] loader.
 */
internal object MainDispatcherLoader {
  private val FAST_SERVICE_LOADER_ENABLED = systemProp("kotlinx.coroutines.fast.service.loader", true)

  @JvmField
  val dispatcher: MainCoroutineDispatcher = loadMainDispatcher()

  private fun loadMainDispatcher(): MainCoroutineDispatcher {
    return try {
      val factories = if (FAST_SERVICE_LOADER_ENABLED) {
        FastServiceLoader.loadMainDispatcherFactory()
      } else {
        ServiceLoader.load(
          MainDispatcherFactory::class.java,
          MainDispatcherFactory::class.java.classLoader
        ).iterator().asSequence().toList()
      }
      factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
        ?: createMissingDispatcher()
    } catch (e: Throwable) {
      createMissingDispatcher(e)
    }
  }
}
