package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The start-up integrity check: the app refuses to run on a rooted device or when the server does
 * not know the key the app is signed with.
 */
interface SecurityManager {
    /** Runs the check; true when the app may go on. The outcome is also published to observeState. */
    suspend fun isSecurityPassed(): Boolean

    /** The last outcome, null before the first check. */
    fun observeState(): Flow<SecurityCheckResult?>
}
