/*
 * There is no constructor or setter, so sessionTerminate is filled only by direct field access and
 * is otherwise null.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class SessionTerminate {
    SessionTerminateData sessionTerminate;

    public SessionTerminateData getSessionTerminate() {
        return this.sessionTerminate;
    }
}
