package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Defines a source of layout modes.
 */
interface CustomModeSource {
    /**
     * Identifier of this source's mode, or null.
     */
    val modeId: String?

    /**
     * Whether this source is ready to supply modes.
     */
    val isReady: Boolean

    /**
     * Loads the available custom modes.
     */
    suspend fun loadCustomModes(): Result<List<CustomMode>>?

    /**
     * Applies the custom mode with the given [modeId] and [type].
     *
     * @param modeId The identifier of the mode to apply.
     * @return A [CustomModeResult] for the operation.
     */
    suspend fun applyCustomMode(modeId: String, type: String = "templateLayout"): CustomModeResult

    /**
     * Binds this source to the given [modeHost] and [scope].
     */
    fun bind(modeHost: ModeHost, scope: CoroutineScope)
}
