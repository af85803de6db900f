/*
 * Groups five server entries a client uses: media, advanced media, web, control and document
 * servers. Every slot starts null and is filled only through its setter, and each getter returns
 * the stored instance itself rather than a copy. Nothing here checks that a slot is set, so
 * callers must handle null for any server the response did not include.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions;

public class Hosts {
    private MediaServer mediaServer;
    private AdvancedMediaServer advancedServer;

    /**
     * webServer is typed as plain ServerInfo, so any ServerInfo subtype, including
     * AdvancedMediaServer, can be stored here.
     */
    private ServerInfo webServer;
    private ControlServer controlServer;
    private DocumentServer documentServer;

    public AdvancedMediaServer getAdvancedServer() {
        return advancedServer;
    }

    public ControlServer getControlServer() {
        return controlServer;
    }

    public DocumentServer getDocumentServer() {
        return documentServer;
    }

    public MediaServer getMediaServer() {
        return mediaServer;
    }

    public ServerInfo getWebServer() {
        return webServer;
    }

    public void setAdvancedServer(AdvancedMediaServer advancedServer) {
        this.advancedServer = advancedServer;
    }

    public void setControlServer(ControlServer controlServer) {
        this.controlServer = controlServer;
    }

    public void setDocumentServer(DocumentServer documentServer) {
        this.documentServer = documentServer;
    }

    public void setMediaServer(MediaServer mediaServer) {
        this.mediaServer = mediaServer;
    }

    public void setWebServer(ServerInfo webServer) {
        this.webServer = webServer;
    }
}
