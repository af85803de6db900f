package com.raltetix.rscommon.errorlog

/**
 * The app's error-log upload service, which schedules ErrorLogUploadJob again when items fail.
 */
class ErrorLogUploadService : ELUploadService()
