/*
 * Closed set of three singleton cases, so a when over this type can cover all of them without an
 * else.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

sealed class AdminGainDataType{
    object GAIN_ADMIN: AdminGainDataType()
    object RELEASE_ADMIN: AdminGainDataType()
    object OPTION_CHANGED: AdminGainDataType()
}
