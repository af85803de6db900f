package com.raltetix.remotemeeting.application.controller.web.transactions;

/** The document server of a conference, where shared documents and captured images go. */
public class DocumentServer extends ServerInfo {
}
