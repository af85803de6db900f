package com.raltetix.remotemeeting.application.controller.web.transactions;

/** The document server of a conference (hosts.documentServer). */
public class DocumentServer extends ServerInfo {
}
