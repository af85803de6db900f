package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class TranslateStarted(val translateStarted: TranslateStartedData)

data class TranslateStartedData(val endpointID: String?, val language: String?)
