package unnamed

import com.raltetix.remotemeeting.application.ui.login.manager.TwoFactorAuthEvent
import kotlinx.coroutines.flow.Flow

/** The second login step as the two-factor dialog drives it; its outcomes come on [resultFlow]. */
interface TwoFactorAuthManager {
    fun resultFlow(): Flow<TwoFactorAuthEvent>

    /** Whether the login answer (JSON text) asks for the second step; if so, its token is kept. */
    suspend fun checkTwoFactorRequired(response: String): Boolean

    suspend fun closeTwoFactorAuth()

    suspend fun verifyTwoFactorCode(code: String)

    suspend fun regenerateTwoFactorCode()

    /** The seconds left for the code, counting down to 0. */
    fun countdownFlow(): Flow<Int>
}
