/*
 * Turns HTTP response headers into update information in two separate shapes. getResponseHeaderBox
 * reads four headers that each hold a JSON object, parses them with Gson into UpdateAppInfo
 * fields, and keeps the raw strings too. getResponseHeaderInstance reads four flat headers, from
 * either a header map or okhttp3.Headers, into the private fields. Each path fills only its own
 * fields and leaves the other set null, so isMajorUpdateBox means something only for Box results
 * and the getters only for Instance results. Both factories return null instead of an object when
 * the headers they need are absent.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import unnamed.FileUtils;

public class ResponseHeader {

    /**
     * Header names for the Box path, one per updatable component; each header value is parsed as a
     * JSON object of UpdateAppInfo shape.
     */
    public static final String HTTPHEADER_UPDATE_FIRMWARE = "firmware";
    public static final String HTTPHEADER_UPDATE_LAUNCHER = "launcherApp";
    public static final String HTTPHEADER_UPDATE_CONFERENCE = "conferenceApp";
    public static final String HTTPHEADER_UPDATE_REMOTECALL = "supportApp";

    /**
     * Set only by the four-argument constructor, that is by getResponseHeaderInstance; Box results
     * leave all four null.
     */
    private String description;
    private String update_description_url;
    private String market_url;
    private String forced;

    /**
     * Raw header text kept before Gson parsing; a null string here becomes a null UpdateAppInfo
     * below.
     */
    public String firmwareStr;
    public String launcherAppStr;
    public String conferenceAppStr;
    public String supportAppStr;

    public UpdateAppInfo firmware;
    public UpdateAppInfo launcherApp;
    public UpdateAppInfo conferenceApp;
    public UpdateAppInfo supportApp;

    private ResponseHeader() {
    }

    public static ResponseHeader getResponseHeaderBox(Map<String,List<String>> headerList) {
        ResponseHeader responseHeader = new ResponseHeader();

        Gson gson = new Gson();
        responseHeader.firmwareStr = FileUtils.getFirstHeaderValue(headerList, HTTPHEADER_UPDATE_FIRMWARE);
        responseHeader.launcherAppStr = FileUtils.getFirstHeaderValue(headerList, HTTPHEADER_UPDATE_LAUNCHER);
        responseHeader.conferenceAppStr = FileUtils.getFirstHeaderValue(headerList, HTTPHEADER_UPDATE_CONFERENCE);
        responseHeader.supportAppStr = FileUtils.getFirstHeaderValue(headerList, HTTPHEADER_UPDATE_REMOTECALL);
        new StringBuilder().append("ResponseHeader getResponseHeaderBox firmwareStr : ").append(responseHeader.firmwareStr);
        new StringBuilder().append("ResponseHeader getResponseHeaderBox launcherAppStr : ").append(responseHeader.launcherAppStr);
        new StringBuilder().append("ResponseHeader getResponseHeaderBox conferenceAppStr : ").append(responseHeader.conferenceAppStr);
        new StringBuilder().append("ResponseHeader getResponseHeaderBox supportAppStr : ").append(responseHeader.supportAppStr);

        // Gson returns null for a null string, so a missing header gives a null entry, while
        // malformed JSON throws JsonSyntaxException out of this method.
        responseHeader.firmware = gson.fromJson(responseHeader.firmwareStr, UpdateAppInfo.class);
        responseHeader.conferenceApp = gson.fromJson(responseHeader.conferenceAppStr, UpdateAppInfo.class);
        responseHeader.supportApp = gson.fromJson(responseHeader.supportAppStr, UpdateAppInfo.class);
        responseHeader.launcherApp = gson.fromJson(responseHeader.launcherAppStr, UpdateAppInfo.class);

        //update 없음
        if(responseHeader.firmware == null && responseHeader.conferenceApp == null &&
                responseHeader.supportApp == null && responseHeader.launcherApp == null){
            // Null means none of the four headers parsed to an object, so any non-null result has
            // at least one UpdateAppInfo.
            return null;
        }

        return responseHeader;
    }

    public static ResponseHeader getResponseHeaderInstance(Map<String,List<String>> headerList){
        String description = FileUtils.getFirstHeaderValue(headerList, "description");
        String update_description_url = FileUtils.getFirstHeaderValue(headerList, "update_description_url");
        String market_url = FileUtils.getFirstHeaderValue(headerList,"market_url");
        String forced = FileUtils.getFirstHeaderValue(headerList, "forced");

        // Only market_url and forced are required; description and update_description_url may be
        // null in the returned object.
        if(market_url == null || forced == null ) return null;

        return new ResponseHeader(description, update_description_url, market_url, forced);
    }

    /**
     * Returns true at the first parsed component whose forced equals "1"; the constant-first
     * equals tolerates a null forced. Example: firmware.forced "0" and conferenceApp.forced "1"
     * returns true at the second check. On an Instance result all four are null, so it returns
     * false.
     */
    public boolean isMajorUpdateBox() {
        if(firmware != null && "1".equals(firmware.forced)){
            return true;
        }

        if(conferenceApp != null && "1".equals(conferenceApp.forced)){
            return true;
        }

        if(supportApp != null && "1".equals(supportApp.forced)){
            return true;
        }

        if(launcherApp != null && "1".equals(launcherApp.forced)){
            return true;
        }

        return false;

    }

    private ResponseHeader(String description, String update_description_url, String market_url, String forced){
        this.description = description;
        this.update_description_url = update_description_url;
        this.market_url = market_url;
        this.forced = forced;
    }

    /**
     * okhttp3.Headers.get matches the name case-insensitively and returns the last value for it,
     * or null when absent; otherwise this mirrors the map overload.
     */
    public static ResponseHeader getResponseHeaderInstance(okhttp3.Headers headerReader){
         String description = headerReader.get("description");
         String update_description_url = headerReader.get("update_description_url");
         String market_url = headerReader.get("market_url");
         String forced = headerReader.get("forced");

         if(market_url == null || forced == null ) return null;

        return new ResponseHeader(description, update_description_url, market_url, forced);
    }

    public String getDescription() {
        return description;
    }

    public String getForced() {
        return forced;
    }

    public String getMarket_url() {
        return market_url;
    }

    public String getUpdate_description_url() {
        return update_description_url;
    }
}
