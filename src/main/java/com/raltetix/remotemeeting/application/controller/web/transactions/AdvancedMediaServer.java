/*
 * Adds nothing to ServerInfo; it only gives the advanced media server its own type.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions;

public class AdvancedMediaServer extends ServerInfo {
}
