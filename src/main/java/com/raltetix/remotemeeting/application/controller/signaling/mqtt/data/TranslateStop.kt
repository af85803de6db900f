/*
 * Wraps a TranslateStopData under the translateStop key, with nothing added.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class TranslateStop(val translateStop: TranslateStopData)
