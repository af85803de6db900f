/*
 * Runs the mailed-code step after a login answer. checkTwoFactorRequired has to succeed first,
 * because it stores the token that verifyTwoFactorCode and regenerateTwoFactorCode both send.
 * Every outcome goes out as a TwoFactorAuthEvent on one channel that the UI reads through
 * resultFlow, never as a return value. The expired flag is shared: countdownFlow sets it when the
 * count ends, verifyTwoFactorCode refuses to send while it is set, and a successful regenerate
 * clears it.
 */
package com.raltetix.remotemeeting.application.ui.login.manager

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import unnamed.FileUtils
import unnamed.LoginRepository
import unnamed.RegenerateCodeResult
import unnamed.SendCodeResult
import unnamed.ServerConfig
import unnamed.TwoFactorAuthManager
import unnamed.TwoFactorAuthRepository

/**
 * The second login step: the login answer (code 40124) carries a token; the code the user
 * received by mail is sent with it, and a confirmed code gives the login's authorization key,
 * kept as the session like a member login's.
 */
class TwoFactorAuthManagerImpl(
    private val repository: TwoFactorAuthRepository,
    private val context: Context,
) : TwoFactorAuthManager {

    /**
     * With unlimited capacity, send never waits for room, so events pile up until resultFlow is
     * collected; receiveAsFlow hands each event to one collector only.
     */
    private val events = Channel<TwoFactorAuthEvent>(Channel.UNLIMITED)
    private val account = LoginRepository(context)
    private var token = ""
    private var expired = false

    override fun resultFlow(): Flow<TwoFactorAuthEvent> = events.receiveAsFlow()

    override suspend fun checkTwoFactorRequired(response: String): Boolean {
        // A response that fails to parse, or is not a JSON object, gives false and sends no event.
        val answer = runCatching { JsonParser.parseString(response).asJsonObject }.getOrNull() ?: return false
        // Both sides are compared as text, so a returnCode held as a JSON number or as a string
        // reads alike.
        if (answer.get("returnCode")?.asString != ServerConfig.ErrorCode40124.toString()) return false
        // The token is replaced only when one is present; without it the method gives false, shows
        // no keyboard and keeps the earlier token.
        token = (answer.get("returnData") as? JsonObject)?.get("token")?.asString ?: return false
        events.send(TwoFactorAuthEvent.ShowKeyboard)
        return true
    }

    override suspend fun closeTwoFactorAuth() {
        // Only an event is sent: the token and the expired flag stay as they were.
        events.send(TwoFactorAuthEvent.LoginRequired("", account.userId))
    }

    override suspend fun verifyTwoFactorCode(code: String) {
        if (expired) {
            events.send(TwoFactorAuthEvent.Failure.Timeout)
            return
        }
        events.send(TwoFactorAuthEvent.Loading(true))
        val result = repository.sendTwoFactorAuthCode(token, code)
        events.send(TwoFactorAuthEvent.Loading(false))
        when (result) {
            is SendCodeResult.Success -> {
                // A missing returnData gives null here, so an empty key is stored and
                // Success(null) is sent.
                val data = JsonParser.parseString(result.response).asJsonObject.get("returnData") as? JsonObject
                account.setAccessToken(data?.get("authorizationKey")?.asString ?: "")
                events.send(TwoFactorAuthEvent.Success(data))
            }
            is SendCodeResult.Error -> events.send(
                when (result.code) {
                    // The step's token is no longer pending: the login starts again.
                    40110, 40111 -> TwoFactorAuthEvent.LoginRequired(result.message ?: "", account.userId)
                    else -> TwoFactorAuthEvent.Failure.InputError
                }
            )
            is SendCodeResult.Failure -> events.send(connectionFailure(ConnectionFailReason.ProcessAuth))
        }
    }

    override suspend fun regenerateTwoFactorCode() {
        // The same stored token is sent again; unlike verify, any error from the server here sends
        // the user back to login.
        when (val result = repository.regenerateTwoFactorAuthCode(token)) {
            RegenerateCodeResult.Success -> {
                expired = false
                events.send(TwoFactorAuthEvent.Clear)
                events.send(TwoFactorAuthEvent.FocusInput)
            }
            is RegenerateCodeResult.Error -> events.send(TwoFactorAuthEvent.LoginRequired(result.message ?: "", account.userId))
            is RegenerateCodeResult.Failure -> events.send(connectionFailure(ConnectionFailReason.Regenerate))
        }
    }

    /**
     * Each collection starts again from 1200 and clears expired; it emits 1201 values with 1200
     * one-second waits, so Timeout comes after about twenty minutes, and a collector cancelled
     * early leaves expired false and sends no Timeout.
     */
    override fun countdownFlow(): Flow<Int> = flow {
        expired = false
        for (seconds in CODE_VALID_SECONDS downTo 0) {
            emit(seconds)
            if (seconds > 0) delay(1000)
        }
        expired = true
        events.send(TwoFactorAuthEvent.Failure.Timeout)
    }

    /**
     * NetworkError when the device reports no network; otherwise the reason says which call to
     * repeat.
     */
    private fun connectionFailure(reason: ConnectionFailReason): TwoFactorAuthEvent =
        if (FileUtils.isNetworkAvailable(context)) TwoFactorAuthEvent.Failure.ConnectionFailed(reason)
        else TwoFactorAuthEvent.Failure.NetworkError

    companion object {
        /** How long a mailed code stays valid (TimeFormat's example: 1200 s, "20:00"). */
        const val CODE_VALID_SECONDS = 1200
    }
}
