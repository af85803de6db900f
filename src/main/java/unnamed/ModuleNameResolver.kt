/*
 * Finds a continuation's module name through reflection on Class.getModule, Module.getDescriptor
 * and ModuleDescriptor.name, so the code needs none of those types at compile time. The first call
 * resolves the three methods and stores the outcome, success or failure, in cache for every later
 * call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.lang.reflect.Method

/**
 * Resolves the name of the module that declares a continuation's class. The reflective methods
 * are looked up once and cached; where they are not available, null is returned.
 */
internal object ModuleNameResolver {
    private class ModuleMethods(
        @JvmField val moduleGetter: Method?,
        @JvmField val descriptorGetter: Method?,
        @JvmField val nameGetter: Method?,
    )

    private var cache: ModuleMethods? = null

    /**
     * An identity marker: getModuleName compares with ===, so a cache that holds it returns null
     * at once.
     */
    private val UNSUPPORTED = ModuleMethods(null, null, null)

    private fun resolveReflection(continuation: kotlin.coroutines.jvm.internal.BaseContinuationImpl): ModuleMethods {
        return try {
            val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
            val getDescriptorMethod = continuation.javaClass.classLoader
                .loadClass("java.lang.Module")
                .getDeclaredMethod("getDescriptor")
            val nameMethod = continuation.javaClass.classLoader
                .loadClass("java.lang.module.ModuleDescriptor")
                .getDeclaredMethod("name")
            ModuleMethods(getModuleMethod, getDescriptorMethod, nameMethod).also { cache = it }
        } catch (_: Exception) {
            // A failure in any of the three lookups, such as a runtime without module classes,
            // stores the marker, so the lookup is never tried again.
            cache = UNSUPPORTED
            UNSUPPORTED
        }
    }

    fun getModuleName(continuation: kotlin.coroutines.jvm.internal.BaseContinuationImpl): String? {
        val c = cache ?: resolveReflection(continuation)
        if (c === UNSUPPORTED) return null
        // Each step stops with null on a missing result. For example, an unnamed module has no
        // descriptor, so no name is returned.
        val module = c.moduleGetter?.invoke(continuation.javaClass) ?: return null
        val descriptor = c.descriptorGetter?.invoke(module) ?: return null
        val name = c.nameGetter?.invoke(descriptor)
        return name as? String
    }
}
