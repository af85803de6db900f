/*
 * Gson fills these fields from same-named JSON keys; forced "1" marks a required update.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate;

public class UpdateAppInfo {
    public String version;
    public String description;
    public String marketUrl;
    public String forced;
}
