package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The integrity check of this device: first root, then the signing key against the server.
 */
class DeviceSecurityManager(private val authDataService: AuthDataService) : SecurityManager {

    private val state = MutableStateFlow<SecurityCheckResult?>(null)

    override suspend fun isSecurityPassed(): Boolean {
        val result = when {
            authDataService.isRooted() -> SecurityCheckResult.ERROR_ROOT
            !authDataService.verifySigningKey() -> SecurityCheckResult.ERROR_SIGNING_KEY
            else -> SecurityCheckResult.PASSED
        }
        state.value = result
        return result == SecurityCheckResult.PASSED
    }

    override fun observeState(): Flow<SecurityCheckResult?> = state
}
