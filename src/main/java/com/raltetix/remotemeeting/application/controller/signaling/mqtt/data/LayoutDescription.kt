/*
 * Wraps one LayoutDescriptionData under the layoutDescription key, with nothing added.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class LayoutDescription(val layoutDescription: LayoutDescriptionData)
