package unnamed

import com.raltetix.remotemeeting.application.customlayout.data.CustomLayoutData

/**
 * Loads a custom layout (its id, name and cell metadata) from the web API by its id.
 */
interface LayoutDataLoader {
    suspend fun loadLayoutData(layoutID: String): Result<CustomLayoutData>
}
