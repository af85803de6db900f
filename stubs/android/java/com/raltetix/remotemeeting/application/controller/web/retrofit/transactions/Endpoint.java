// Temporary stand-in written by issue 8 for a class of issue 7 (web API layer) that has not landed
// yet, so that the signalling code builds and its tests run. It holds only the members the
// signalling code calls. Delete this file when issue 7 brings the real class into src/main/java.
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

public class Endpoint {
    String endpointID;

    public String getEndpointID() {
        return endpointID;
    }
}
