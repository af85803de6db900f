package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

/**
 * File-private, so only code in this file sees these.
 */
private const val ON_STR = "on"
private const val OFF_STR = "off"
