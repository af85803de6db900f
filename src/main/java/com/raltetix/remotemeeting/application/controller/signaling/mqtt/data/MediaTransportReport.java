/*
 * Envelope around one MediaTransportReportReq in a private field that the setter can replace; the
 * getter returns the same object, so edits to it change what this report holds.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaTransportReport {
    private MediaTransportReportReq mediaTransportReport;

    public MediaTransportReport(MediaTransportReportReq mediaTransportReport) {
        this.mediaTransportReport = mediaTransportReport;
    }

    public MediaTransportReportReq getMediaTransportReport() {
        return mediaTransportReport;
    }

    public void setMediaTransportReport(MediaTransportReportReq mediaTransportReport) {
        this.mediaTransportReport = mediaTransportReport;
    }
}
